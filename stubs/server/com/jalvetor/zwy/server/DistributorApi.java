// Part of the backend stand-in: distribution. A store applies to distribute a supplier store's
// goods (a listing of the supplier's); the supplier approves the application with the regions the
// distributor may sell in, or refuses it. An approved distributor gets the goods listed in its store
// (GoodsApi.distribute) and can be billed (ChannelOrderApi). The supplier is the caller's active store.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.AccountApi.User;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.GoodsApi.Listing;
import com.jalvetor.zwy.server.GoodsApi.Sku;
import com.jalvetor.zwy.server.MoneyApi.Store;

import static com.jalvetor.zwy.server.BackendServer.page;
import static com.jalvetor.zwy.server.BackendServer.row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DistributorApi {
    /** An application of a store to distribute a supplier's goods, and once approved the distribution. */
    public static class Distribution {
        public int id;
        public Store supplier, demand;
        /** The supplier's listing of the goods, and (once approved) the distributor's. */
        public Listing supplyListing, demandListing;
        public int applicantId;
        /** 0 waiting for review, 1 approved, 2 refused. */
        public int status;
        /** The region ids the distributor may sell in, "0" the whole country. */
        public List<String> regionIds = new ArrayList<>();
        public String isDistributorAgain = "0", createTime;
    }

    private final BackendServer server;
    public final List<Distribution> distributions = new ArrayList<>();

    DistributorApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/shop/storeGoodsDistributor/addStoreGoodsDistributor", this::apply);
        server.route("api/shop/storeGoodsDistributor/distributorPendingReviewNumber", req -> {
            Store s = server.store.activeStore(req);
            int n = 0;
            for (Distribution d : distributions) {
                n += d.supplier == s && d.status == 0 ? 1 : 0;
            }
            return String.valueOf(n);
        });
        server.route("api/shop/storeGoodsDistributor/pageMyStoreGoodsDistributorForPendingReview", req -> {
            Store s = server.store.activeStore(req);
            List<Object> rows = new ArrayList<>();
            for (Distribution d : distributions) {
                if (d.supplier == s && d.status == 0) {
                    User u = user(d.applicantId);
                    rows.add(row("id", d.id, "supplyStoreGoodsInfoId", d.supplyListing.id, "portrait", u.portrait,
                            "nickName", u.name == null ? u.username : u.name, "demandStoreName", d.demand.info.get("name"),
                            "goodsName", d.supplyListing.goods.name, "createTime", d.createTime));
                }
            }
            return page(req, rows);
        });
        server.route("api/shop/storeGoodsDistributor/reviewDistributionApplication", req -> {
            Distribution d = mine(req, req.required("id"));
            if (d.status != 0) {
                throw new ApiError(400, "该申请已审核");
            }
            if ("1".equals(req.param("distributorStatus"))) {
                d.regionIds = regions(req.param("distributorRegionIds"));
                d.isDistributorAgain = "1".equals(req.param("isDistributorAgain")) ? "1" : "0";
                d.demandListing = server.goods.distribute(d.demand, d.supplyListing.goods);
                d.status = 1;
            } else if ("2".equals(req.param("distributorStatus"))) {
                d.status = 2;
            } else {
                throw new ApiError(400, "审核状态不正确");
            }
            return null;
        });
        server.route("api/shop/storeGoodsDistributor/findRegionChoose", this::findRegionChoose);
        server.route("api/shop/storeGoodsDistributor/pageMyStoreGoodsDistributorMerchant", req -> {
            Store s = server.store.activeStore(req);
            Map<Listing, List<Object>> byGoods = new LinkedHashMap<>();
            for (Distribution d : distributions) {
                if (d.supplier == s && d.status == 1) {
                    byGoods.computeIfAbsent(d.supplyListing, k -> new ArrayList<>()).add(row("distributorId", String.valueOf(d.id),
                            "distributorNickName", d.demand.info.get("name"), "distributorPortrait", d.demand.info.get("storeLabel"), "agentAreaName", regionNames(d.regionIds),
                            "distributorStatus", 1, "supplyStoreGoodsInfoId", d.supplyListing.id));
                }
            }
            List<Object> rows = new ArrayList<>();
            byGoods.forEach((l, children) -> rows.add(row("goodsInfoId", l.id, "goodsName", l.goods.name, "goodsLogo", l.goods.pic,
                    "distributorCount", children.size(), "storeGoodsDistributorManagerReturnSubVoList", children)));
            return page(req, rows);
        });
        server.route("api/shop/storeGoodsDistributor/toDistributionManage", req -> {
            Distribution d = approved(req, req.required("distributorId"));
            User u = user(d.applicantId);
            List<Object> agent = new ArrayList<>();
            List<String> own = Arrays.asList("0");
            for (Distribution mineAsDistributor : distributions) {
                if (mineAsDistributor.demandListing == d.supplyListing && mineAsDistributor.status == 1) {
                    own = mineAsDistributor.regionIds;
                }
            }
            for (String id : own) {
                agent.add(row("id", id, "name", regionName(id)));
            }
            List<Object> regions = new ArrayList<>();
            for (String id : d.regionIds) {
                regions.add(row("id", id, "name", regionName(id)));
            }
            return row("distributorId", String.valueOf(d.id), "supplyStoreGoodsInfoId", d.supplyListing.id,
                    "distributorPortrait", u.portrait, "distributorNickName", u.name == null ? u.username : u.name,
                    "distributorStoreName", d.demand.info.get("name"), "distributorPhone", u.username,
                    "goodsName", d.supplyListing.goods.name, "isDistributorAgain", d.isDistributorAgain,
                    "agentRegionList", agent, "distributorRegionList", regions);
        });
        server.route("api/shop/storeGoodsDistributor/updateDistribution", req -> {
            Distribution d = approved(req, req.required("distributorId"));
            d.regionIds = regions(req.param("distributorRegionIds"));
            d.isDistributorAgain = "1".equals(req.param("isDistributorAgain")) ? "1" : "0";
            return null;
        });
        server.route("api/shop/storeGoodsDistributor/pageMyDistributorList", req -> {
            Store s = server.store.activeStore(req);
            String name = req.param("storeName") == null ? "" : req.param("storeName");
            List<Store> stores = new ArrayList<>();
            for (Distribution d : distributions) {
                if (d.supplier == s && d.status == 1 && !stores.contains(d.demand) && d.demand.info.get("name").contains(name)) {
                    stores.add(d.demand);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Store d : stores) {
                rows.add(row("storeId", String.valueOf(d.id), "storeName", d.info.get("name"), "storelogo", d.info.get("storeLabel"),
                        "userReceiveAddressVo", address(d)));
            }
            return page(req, rows);
        });
        server.route("api/shop/storeGoodsDistributor/pageMyDistributorGoodsList", req -> {
            Store s = server.store.activeStore(req);
            String name = req.param("goodsName") == null ? "" : req.param("goodsName");
            List<Object> rows = new ArrayList<>();
            for (Distribution d : distributions) {
                if (d.supplier == s && d.status == 1 && String.valueOf(d.demand.id).equals(req.param("demandStoreId"))
                        && d.supplyListing.goods.name.contains(name)) {
                    int stock = 0;
                    for (int n : d.supplyListing.stock.values()) {
                        stock += n;
                    }
                    rows.add(row("goodsId", d.supplyListing.goods.id, "goodsName", d.supplyListing.goods.name,
                            "goodsPicture", d.supplyListing.goods.pic, "storeId", String.valueOf(s.id), "stockTotal", stock));
                }
            }
            return page(req, rows);
        });
        server.route("api/shop/pmsGoodsAttribute/findGoodsAttribute", req -> {
            GoodsApi.Goods g = server.goods.goods.get(req.required("goodsId"));
            if (g == null) {
                throw new ApiError(400, "商品不存在");
            }
            List<Object> data = new ArrayList<>();
            for (int i = 0; i < g.attributes.size(); i++) {
                List<Object> values = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Sku sku : g.skus) {
                    String value = i == 0 ? sku.sp1 : sku.sp2;
                    if (!value.isEmpty() && !seen.contains(value)) {
                        seen.add(value);
                        values.add(row("value", value, "yN", true));
                    }
                }
                data.add(row("name", g.attributes.get(i).get("goodsAttributeName"), "pmsGoodsAttributeValueVoList", values));
            }
            if (data.isEmpty()) {
                data.add(row("name", "无规格", "pmsGoodsAttributeValueVoList", new ArrayList<>()));
            }
            return data;
        });
        server.route("api/shop/pmsStoreGoodsSkuStock/getPmsSkuStock", req -> {
            Store s = server.money.stores.get(Integer.valueOf(req.required("storeId")));
            if (s == null) {
                throw new ApiError(400, "店铺不存在");
            }
            Listing l = server.goods.listing(s, req.required("goodsId"));
            List<Object> data = new ArrayList<>();
            for (Sku sku : l.goods.skus) {
                if ((req.param("sp1") == null || req.param("sp1").equals(sku.sp1)) && (req.param("sp2") == null || req.param("sp2").equals(sku.sp2))) {
                    data.add(row("id", sku.id, "sp1", sku.sp1, "sp2", sku.sp2, "specificationId", sku.id, "storeId", String.valueOf(s.id),
                            "stock", l.stock.get(sku.id), "flag", l.stock.get(sku.id) > 0));
                }
            }
            return data;
        });
    }

    /** The caller's active store applies to distribute a supplier's goods. */
    private Object apply(Req req) throws ApiError {
        Store demand = server.store.activeStore(req);
        String id = req.required("supplyStoreId");
        Store supplier = server.money.stores.get(id.matches("\\d{1,9}") ? Integer.valueOf(id) : -1);
        if (supplier == null) {
            throw new ApiError(400, "店铺不存在");
        }
        Listing listing = null;
        for (Listing l : server.goods.listings) {
            if (l.storeId == supplier.id && !l.deleted && l.id.equals(req.required("supplyStoreGoodsInfoId"))) {
                listing = l;
            }
        }
        if (listing == null) {
            throw new ApiError(400, "商品不存在");
        }
        if (supplier == demand) {
            throw new ApiError(400, "不能分销自己店铺的商品");
        }
        for (Distribution d : distributions) {
            if (d.demand == demand && d.supplyListing == listing && d.status != 2) {
                throw new ApiError(400, d.status == 0 ? "已申请，请等待供应商审核" : "您已是该商品的分销商");
            }
        }
        Distribution d = new Distribution();
        d.id = distributions.size() + 1;
        d.supplier = supplier;
        d.demand = demand;
        d.supplyListing = listing;
        d.applicantId = req.user().id;
        d.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        distributions.add(d);
        return d.id;
    }

    /**
     * The regions to pick from at a level: type 1 the whole country, 2 provinces, 3 cities, 4 areas.
     * Without regionId a city or area is reached from the provinces (and cities) down.
     */
    private Object findRegionChoose(Req req) throws ApiError {
        String type = req.required("type");
        List<Object> data = new ArrayList<>();
        if (type.equals("1")) {
            data.add(row("id", 0, "fullName", "全国", "deep", "-1"));
            return data;
        }
        if (!type.matches("[234]")) {
            throw new ApiError(400, "地区级别不正确");
        }
        String pid = req.param("regionId") == null ? "0" : req.param("regionId");
        for (AddressApi.Region r : server.address.regions) {
            if (String.valueOf(r.pid).equals(pid) && Integer.parseInt(r.deep) <= Integer.parseInt(type) - 2) {
                data.add(row("id", r.id, "fullName", r.fullName, "deep", r.deep));
            }
        }
        return data;
    }

    /** The region ids sent, each a known region or "0"; at least one. */
    private List<String> regions(String ids) throws ApiError {
        if (ids == null || ids.trim().isEmpty()) {
            throw new ApiError(400, "请选择分销区域");
        }
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            regionName(id.trim());
            list.add(id.trim());
        }
        return list;
    }

    private String regionName(String id) throws ApiError {
        if (id.equals("0")) {
            return "全国";
        }
        AddressApi.Region r = server.address.region(id);
        if (r == null) {
            throw new ApiError(400, "地区不存在");
        }
        return r.pid == 0 ? r.fullName : regionName(String.valueOf(r.pid)) + r.fullName;
    }

    private String regionNames(List<String> ids) throws ApiError {
        StringBuilder names = new StringBuilder();
        for (String id : ids) {
            names.append(names.length() == 0 ? "" : "，").append(regionName(id));
        }
        return names.toString();
    }

    /** Where goods for the store are delivered: its owner's default address, else the first. */
    private Map<String, Object> address(Store s) {
        AddressApi.Address found = null;
        for (AddressApi.Address a : server.address.addresses) {
            if (a.memberId == s.ownerId && (found == null || a.defaultStatus == 1 && found.defaultStatus == 0)) {
                found = a;
            }
        }
        if (found == null) {
            return row("id", "", "name", "", "province", "", "city", "", "region", "", "detailAddress", "");
        }
        return row("id", String.valueOf(found.id), "name", found.name, "province", found.province, "city", found.city,
                "region", found.region, "detailAddress", found.detailAddress);
    }

    /** An application to the caller's active store. */
    private Distribution mine(Req req, String id) throws ApiError {
        Store s = server.store.activeStore(req);
        for (Distribution d : distributions) {
            if (String.valueOf(d.id).equals(id) && d.supplier == s) {
                return d;
            }
        }
        throw new ApiError(400, "分销申请不存在");
    }

    private Distribution approved(Req req, String id) throws ApiError {
        Distribution d = mine(req, id);
        if (d.status != 1) {
            throw new ApiError(400, "分销商不存在");
        }
        return d;
    }

    /** Whether the store distributes the supplier's goods item, approved. */
    public boolean distributes(Store supplier, Store demand, GoodsApi.Goods g) {
        for (Distribution d : distributions) {
            if (d.supplier == supplier && d.demand == demand && d.status == 1 && d.supplyListing.goods == g) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refuses goods (the supplier's listing id) that the store does not distribute, or an address
     * outside the regions it distributes them in.
     */
    public void delivers(Store demand, String supplyListingId, AddressApi.Address a) throws ApiError {
        for (Distribution d : distributions) {
            if (d.demand == demand && d.status == 1 && d.supplyListing.id.equals(supplyListingId)) {
                for (String id : d.regionIds) {
                    String name = regionName(id);
                    if (id.equals("0") || name.equals(a.province) || name.equals(a.province + a.city)
                            || name.equals(a.province + a.city + a.region)) {
                        return;
                    }
                }
                throw new ApiError(400, "收货地址不在您的分销区域内");
            }
        }
        throw new ApiError(400, "您还不是该商品的分销商");
    }

    User user(int id) {
        for (User u : server.account.users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        throw new IllegalStateException("no user " + id);
    }


}
