// Stand-in for the IM SDK's (RongCloud) message body: a custom type encodes itself to bytes and is
// made again from them through its byte[] constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
