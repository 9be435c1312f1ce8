// Part of the backend stand-in: a store's money. Its income from its own orders, online and in its
// channel (a paid order waits to be settled, a finished one is settled), withdrawals of the settled
// income, its deposit with top-ups and withdrawals, and its bank cards, held under the store's legal
// person as its opening form gave them. A card number's bank comes from the seed banks.txt beside this file.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import static com.jalvetor.zwy.server.BackendServer.page;

public class MoneyApi {
    /** The fee of a withdrawal, in percent of the amount. */
    static final BigDecimal RATE = new BigDecimal("0.6");
    /** The app id that a WeChat payment is made out to. */
    static final String WX_APP_ID = "wx0000standin0000";
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal CENT = new BigDecimal("0.01");

    /** A store's money, kept per store. */
    public static class Store {
        public final int id;
        final int ownerId;
        public BigDecimal cashPledge = BigDecimal.ZERO;
        public BigDecimal cashPledgeMin = BigDecimal.ZERO;
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> pledgeRecords = new ArrayList<>();
        final List<Map<String, Object>> payments = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        /** The store's profile, as addStore was sent it, and its scope; kept by StoreApi. */
        final Map<String, String> info = new LinkedHashMap<>();
        /** 1 opened, 2 under review, 3 passed and waiting for its service charge, 4 refused. */
        public int storeState;
        public String storeCloseInfo;
        /** Until when (ms) the service charge is paid. */
        public long serviceEnd;

        Store(int id, int ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }

        /** Withdrawn income, with its fees, or (wait) the amounts still under review. */
        BigDecimal withdrawn(boolean wait) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> row : withdrawals) {
                sum = sum.add(new BigDecimal((String) row.get("accountAmount")));
                if (!wait) {
                    sum = sum.add((BigDecimal) row.get("fee"));
                }
            }
            return sum;
        }
    }

    static class Card {
        int id;
        String cardNumber;
        String depositBank;
        String accountBranch;
    }

    private final BackendServer server;
    public final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final Map<String, String> banks = new LinkedHashMap<>();
    private int nextCardId = 1;

    MoneyApi(BackendServer server) {
        this.server = server;
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/server/com/jalvetor/zwy/server/banks.txt"), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && line.contains(" ")) {
                    banks.put(line.substring(0, line.indexOf(' ')), line.substring(line.indexOf(' ') + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens a store for the user the token belongs to (the store screens' part of the stand-in). */
    public Store openStore(String token, int storeId) {
        Store store = new Store(storeId, server.account.tokens.get(token).id);
        stores.put(storeId, store);
        return store;
    }

    void install() {
        server.route("api/shop/storeIncome/getStoreIncomeByStoreId", req -> {
            Store store = store(req);
            Map<String, Object> data = new LinkedHashMap<>();
            BigDecimal settled = settled(store);
            data.put("withdrawDeposit", money(settled.subtract(store.withdrawn(false))));
            data.put("incomeAmount", money(settled));
            data.put("withdrawDepositWait", money(store.withdrawn(true)));
            data.put("cashPledge", money(store.cashPledge));
            data.put("cashPledgeMin", money(store.cashPledgeMin));
            return data;
        });
        server.route("api/shop/storeIncome/pageStoreIncomeByStoreId", req -> {
            List<Map<String, Object>> waiting = new ArrayList<>();
            for (Map<String, Object> row : incomes(store(req))) {
                if (!(Boolean) row.get("settled")) {
                    waiting.add(row);
                }
            }
            return newestFirst(req, waiting);
        });
        server.route("api/shop/storeWithdrawDeposit/getWithdrawDepositRate", req -> rate(req, "amout", balance(store(req))));
        server.route("api/shop/storeWithdrawDeposit/getCashPledgeWithdrawDepositRate", req -> rate(req, "amout", store(req).cashPledge));
        server.route("api/shop/storeWithdrawDeposit/saveStoreWithdrawDepositByApply", req -> {
            Store store = store(req);
            BigDecimal amount = withdrawal(req, store, balance(store), "提现金额超过可提现余额");
            Map<String, Object> row = record(amount);
            row.put("fee", fee(amount));
            row.put("statusName", "审核中");
            store.withdrawals.add(row);
            return null;
        });
        server.route("api/shop/storeWithdrawDeposit/saveCashPledgeWithdrawDepositByApply", req -> {
            Store store = store(req);
            BigDecimal amount = withdrawal(req, store, store.cashPledge, "提取金额超过保证金余额");
            store.cashPledge = store.cashPledge.subtract(amount).subtract(fee(amount));
            Map<String, Object> row = record(amount);
            row.put("lableValue", "2");
            row.put("lableName", "取出");
            store.pledgeRecords.add(row);
            return null;
        });
        server.route("api/shop/storeWithdrawDeposit/pageStoreWithdrawDepositByDate", req -> newestFirst(req, store(req).withdrawals));
        server.route("api/shop/storeWithdrawDeposit/pageStoreCashPledge", req -> newestFirst(req, store(req).pledgeRecords));
        server.route("api/shop/storeWithdrawDeposit/paymentCashPledge", this::paymentCashPledge);
        server.route("api/shop/shopBankcard/getBankInfoByCardId", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bankName", bankOf(req.param("cardNumber")));
            return data;
        });
        server.route("api/shop/shopBankcard/getStoreUserInfo", req -> {
            Store store = store(req);
            if (store.info.get("storeRealName") == null || store.info.get("storeOwnerCard") == null) {
                throw new ApiError(400, "请先完善店铺的法人信息");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cardholder", store.info.get("storeRealName"));
            data.put("idNumber", store.info.get("storeOwnerCard"));
            return data;
        });
        server.route("api/shop/shopBankcard/getUserBankCard", req -> {
            Store store = store(req);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Card card : store.cards) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", card.id);
                row.put("depositBank", card.depositBank);
                // Only the last four digits leave the server.
                row.put("cardNumber", card.cardNumber.substring(card.cardNumber.length() - 4));
                row.put("accountBranch", card.accountBranch);
                row.put("cardholder", store.info.get("storeRealName"));
                row.put("idNumber", store.info.get("storeOwnerCard"));
                data.add(row);
            }
            return data;
        });
        server.route("api/shop/shopBankcard/addOrUpdateShopBankCard", this::addOrUpdateCard);
        server.route("api/shop/shopBankcard/deleteShopBankCardStatus", req -> {
            Store store = store(req);
            store.cards.remove(card(store, req.required("id")));
            return null;
        });
    }

    /** What the store's own orders brought in: each paid one, online or in its channel, not closed or refunded (workbench status 4); a finished one is settled. */
    private List<Map<String, Object>> incomes(Store store) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (OrderApi.Order o : server.orders.orders) {
            if (o.storeId == store.id && o.state != OrderApi.UNPAID && server.merchantOrders.status(o) != 4) {
                rows.add(income(o.orderSn, "线上", MerchantOrderApi.name(server.merchantOrders.user(o.buyerId)), o.total(),
                        o.state == OrderApi.RECEIVED));
            }
        }
        for (ChannelOrderApi.Order o : server.channelOrders.orders) {
            if (o.supplier == store && o.state >= 1 && o.state <= 3) {
                rows.add(income(o.orderSn, "渠道", o.demand.info.get("name"), o.totalAmount, o.state == 3));
            }
        }
        return rows;
    }

    private static Map<String, Object> income(String orderSn, String sourceChannel, String userName, BigDecimal amount, boolean settled) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderSn", orderSn);
        row.put("sourceChannel", sourceChannel);
        row.put("userName", userName);
        row.put("accountAmount", money(amount));
        row.put("settled", settled);
        return row;
    }

    /** The store's settled income, its accumulated income. */
    private BigDecimal settled(Store store) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> row : incomes(store)) {
            sum = (Boolean) row.get("settled") ? sum.add(new BigDecimal((String) row.get("accountAmount"))) : sum;
        }
        return sum;
    }

    /** What can be withdrawn: the settled income less the withdrawals and their fees. */
    private BigDecimal balance(Store store) {
        return settled(store).subtract(store.withdrawn(false));
    }

    /** The caller's stores. */
    List<Store> mine(Req req) throws ApiError {
        int user = req.user().id;
        List<Store> mine = new ArrayList<>();
        for (Store s : stores.values()) {
            if (s.ownerId == user) {
                mine.add(s);
            }
        }
        return mine;
    }

    /** The caller's store that "storeId" names. */
    Store own(Req req) throws ApiError {
        return own(req, req.required("storeId"));
    }

    /** The caller's store that the id names. */
    Store own(Req req, String id) throws ApiError {
        int user = req.user().id;
        Store s = id == null ? null : stores.get(id.matches("\\d{1,9}") ? Integer.valueOf(id) : -1);
        if (s == null || s.ownerId != user) {
            throw new ApiError(400, "店铺不存在");
        }
        return s;
    }

    /** The caller's store: the one named by storeId when the request names one. */
    private Store store(Req req) throws ApiError {
        AccountApi.User user = req.user();
        String storeId = req.param("storeId");
        for (Store store : stores.values()) {
            if (store.ownerId == user.id && (storeId == null || storeId.equals(String.valueOf(store.id)))) {
                return store;
            }
        }
        throw new ApiError(400, storeId == null ? "您还没有店铺" : "店铺不存在");
    }

    private static Card card(Store store, String id) throws ApiError {
        for (Card card : store.cards) {
            if (String.valueOf(card.id).equals(id)) {
                return card;
            }
        }
        throw new ApiError(400, "请先设置银行卡");
    }

    private String bankOf(String cardNumber) throws ApiError {
        if (cardNumber == null || cardNumber.isEmpty()) {
            throw new ApiError(400, "请输入银行卡号");
        }
        if (!cardNumber.matches("\\d{16,19}")) {
            throw new ApiError(400, "银行卡号格式不正确");
        }
        for (Map.Entry<String, String> bank : banks.entrySet()) {
            if (cardNumber.startsWith(bank.getKey())) {
                return bank.getValue();
            }
        }
        throw new ApiError(400, "未能识别该卡的开户银行");
    }

    /** Without an id a card is added; with one it is changed, and a masked number keeps the old. */
    private Object addOrUpdateCard(Req req) throws ApiError {
        Store store = store(req);
        String id = req.param("id");
        Card card = id == null ? new Card() : card(store, id);
        String number = req.param("cardNumber");
        if (id == null || number == null || !number.contains("*")) {
            bankOf(number);
            card.cardNumber = number;
        }
        card.depositBank = req.required("depositBank");
        card.accountBranch = req.param("accountBranch");
        if (id == null) {
            card.id = nextCardId++;
            store.cards.add(card);
        }
        return null;
    }

    static BigDecimal amount(Req req, String name) throws ApiError {
        try {
            return new BigDecimal(req.required(name));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "金额格式不正确");
        }
    }

    static BigDecimal fee(BigDecimal amount) {
        return amount.multiply(RATE).divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    /** The rate, the fee of the amount sent under the name, and the most that can be withdrawn with its fee. */
    static Object rate(Req req, String amountName, BigDecimal balance) throws ApiError {
        BigDecimal amount = amount(req, amountName);
        BigDecimal most = balance.multiply(HUNDRED).divide(HUNDRED.add(RATE), 2, RoundingMode.DOWN);
        while (most.signum() > 0 && most.add(fee(most)).compareTo(balance) > 0) {
            most = most.subtract(CENT);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rate", RATE.toPlainString());
        data.put("commissionCharge", money(fee(amount)));
        data.put("accountAmount", money(most.max(BigDecimal.ZERO)));
        return data;
    }

    /** Checks a withdrawal of the balance to one of the store's cards; the amount and its fee must fit. */
    private static BigDecimal withdrawal(Req req, Store store, BigDecimal balance, String over) throws ApiError {
        BigDecimal amount = amount(req, "accountAmount");
        card(store, req.param("bankcardId"));
        if (amount.signum() <= 0) {
            throw new ApiError(400, "提现金额必须大于0");
        }
        if (amount.add(fee(amount)).compareTo(balance) > 0) {
            throw new ApiError(400, over);
        }
        return amount;
    }

    /** A top-up of the deposit: a payment waiting for WeChat or Alipay to be paid. */
    private Object paymentCashPledge(Req req) throws ApiError {
        Store store = store(req);
        BigDecimal amount = amount(req, "amount");
        if (amount.signum() <= 0) {
            throw new ApiError(400, "充值金额必须大于0");
        }
        return payment(store, amount, req.required("payType"), "保证金充值");
    }

    /** A payment of the store waiting for WeChat or Alipay to be paid: Alipay's order, or WeChat's request. */
    Object payment(Store store, BigDecimal amount, String payType, String subject) {
        String tradeNo = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> payment = record(amount);
        payment.put("tradeNo", tradeNo);
        payment.put("payType", payType);
        payment.put("subject", subject);
        payment.put("paid", false);
        store.payments.add(payment);
        if (payType.equals("1")) {
            // Alipay's app payment takes a signed order string carrying the app id, method and
            // business content; this one is an unsigned query string, so the Alipay SDK cannot pay
            // it.
            return "out_trade_no=" + tradeNo + "&total_amount=" + money(amount) + "&subject=" + subject;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", WX_APP_ID);
        data.put("partnerid", "standin");
        data.put("prepayid", tradeNo);
        data.put("package", "Sign=WXPay");
        data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // This sign is a Java string hash of the trade number and amount, whereas WeChat Pay
        // expects a signature made with the merchant's key over the request fields, so the WeChat
        // SDK cannot complete a payment with these parameters.
        data.put("sign", Integer.toHexString((tradeNo + money(amount)).hashCode()));
        return data;
    }

    private static Map<String, Object> record(BigDecimal amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("accountAmount", money(amount));
        return row;
    }

    /** The page pageNum and pageSize name, newest record first. */
    private static Object newestFirst(Req req, List<Map<String, Object>> all) throws ApiError {
        req.required("pageNum");
        req.required("pageSize");
        List<Map<String, Object>> rows = new ArrayList<>(all);
        Collections.reverse(rows);
        return page(req, rows);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
