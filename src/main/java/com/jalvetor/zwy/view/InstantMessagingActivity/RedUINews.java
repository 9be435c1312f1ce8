/*
 * Reuses the card and click behaviour of ApplyForDistributionProvide unchanged, adding only the
 * ProviderTag display options below.
 */
package com.jalvetor.zwy.view.InstantMessagingActivity;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = ApplyForDistribution.class, showPortrait = false, centerInHorizontal = true)
//消息内容,是否显示用户头像,是否居中显示
public class RedUINews extends ApplyForDistributionProvide{
}
