// Part of the backend stand-in: referral rewards. A user's invitation code is their phone number; a
// store sent to addStore with that invitationCode is the user's referral, and each referred store
// that is opened earns the user REWARD. The reward balance is those earnings less the withdrawals
// and their fees; a withdrawal goes to a bank card of one of the user's stores and waits for review.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.MoneyApi.Store;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReferralApi {
    /** What each opened store that was referred earns its referrer. */
    static final BigDecimal REWARD = new BigDecimal("20.00");

    private final BackendServer server;
    /** Each user's withdrawals, by user id. */
    private final Map<Integer, List<Map<String, Object>>> withdrawals = new HashMap<>();

    ReferralApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/shop/activityRecommendRelation/getQRCode", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invitationCode", req.user().username);
            return data;
        });
        server.route("api/shop/activityRecommendRelation/pageActivityRecommendRecord", req -> {
            req.user();
            AccountApi.User referrer = null;
            for (AccountApi.User u : server.account.users.values()) {
                if (String.valueOf(u.id).equals(req.required("recommendUserId"))) {
                    referrer = u;
                }
            }
            if (referrer == null) {
                throw new ApiError(400, "用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store s : referred(referrer)) {
                AccountApi.User owner = owner(s);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("username", owner.username);
                row.put("nickName", owner.name);
                row.put("storeName", s.info.get("name"));
                row.put("status", String.valueOf(s.storeState));
                row.put("recommendTime", s.info.get("createTime"));
                rows.add(row);
            }
            Collections.reverse(rows);
            req.required("pageNum");
            req.required("pageSize");
            return BackendServer.page(req, rows);
        });
        server.route("api/shop/recommendUserAmount/getRecommendUserAmount", req -> MoneyApi.money(balance(req.user())));
        server.route("api/shop/activityRecommendAmountWater/getRecommendAmountWater", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store s : earning(req.user())) {
                AccountApi.User owner = owner(s);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userName", owner.username);
                row.put("nickname", owner.name);
                row.put("storeName", s.info.get("name"));
                row.put("createTime", s.info.get("createTime"));
                row.put("rebateAmount", MoneyApi.money(REWARD));
                data.add(0, row);
            }
            return data;
        });
        server.route("api/shop/recommendUserWithdrawCash/getRecommendUserWithdrawCashWater", req -> {
            List<Map<String, Object>> data = new ArrayList<>(withdrawals(req.user()));
            Collections.reverse(data);
            return data;
        });
        server.route("api/shop/recommendUserWithdrawCash/getRecommendUserWithdrawCashRate",
                req -> MoneyApi.rate(req, "amount", balance(req.user())));
        server.route("api/shop/recommendUserWithdrawCash/saveRecommendUserWithdrawCash", this::withdraw);
    }

    /** A withdrawal of the balance to a card of the user's stores; the amount and its fee must fit. */
    private Object withdraw(Req req) throws ApiError {
        AccountApi.User user = req.user();
        BigDecimal amount = MoneyApi.amount(req, "accountAmount");
        boolean card = false;
        for (Store s : server.money.stores.values()) {
            for (MoneyApi.Card c : s.cards) {
                card |= s.ownerId == user.id && String.valueOf(c.id).equals(req.param("bankcardId"));
            }
        }
        if (!card) {
            throw new ApiError(400, "请先设置银行卡");
        }
        if (amount.signum() <= 0) {
            throw new ApiError(400, "提现金额必须大于0");
        }
        if (amount.add(MoneyApi.fee(amount)).compareTo(balance(user)) > 0) {
            throw new ApiError(400, "提现金额超过可提现余额");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("accountAmount", MoneyApi.money(amount));
        row.put("fee", MoneyApi.money(MoneyApi.fee(amount)));
        row.put("statusName", "审核中");
        withdrawals(user).add(row);
        return null;
    }

    /** The stores sent with the user's invitation code, in the order they were opened in the stand-in. */
    private List<Store> referred(AccountApi.User user) {
        List<Store> stores = new ArrayList<>();
        for (Store s : server.money.stores.values()) {
            if (user.username.equals(s.info.get("invitationCode"))) {
                stores.add(s);
            }
        }
        return stores;
    }

    /** The referred stores that are opened, each of which earns REWARD. */
    private List<Store> earning(AccountApi.User user) {
        List<Store> stores = referred(user);
        stores.removeIf(s -> s.storeState != 1);
        return stores;
    }

    private BigDecimal balance(AccountApi.User user) {
        BigDecimal sum = REWARD.multiply(BigDecimal.valueOf(earning(user).size()));
        for (Map<String, Object> row : withdrawals(user)) {
            sum = sum.subtract(new BigDecimal((String) row.get("accountAmount"))).subtract(new BigDecimal((String) row.get("fee")));
        }
        return sum;
    }

    private List<Map<String, Object>> withdrawals(AccountApi.User user) {
        return withdrawals.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private AccountApi.User owner(Store s) {
        for (AccountApi.User u : server.account.users.values()) {
            if (u.id == s.ownerId) {
                return u;
            }
        }
        throw new IllegalStateException("store " + s.id + " has no owner");
    }
}
