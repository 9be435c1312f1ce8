// Part of the backend stand-in: the regions (provinces, their cities and their areas, read from
// regions.txt beside this file at start) and each user's delivery addresses.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import static com.jalvetor.zwy.server.BackendServer.page;

public class AddressApi {
    static final String SEED = "stubs/server/com/jalvetor/zwy/server/regions.txt";

    public static class Region {
        public int id;
        public int pid;
        public String deep;
        public String name;
        public String fullName;
        transient double latitude;
        transient double longitude;
    }

    public static class Address {
        public int id;
        public int memberId;
        public String name;
        public String phoneNumber;
        public String postCode;
        public String province;
        public String city;
        public String region;
        public String detailAddress;
        public int defaultStatus;
        public double latitude;
        public double longitude;
    }

    private final BackendServer server;
    final List<Region> regions = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    private int nextId = 1;

    AddressApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        readRegions();
        server.route("api/admin/region/findRegion", this::findRegion);
        server.route("api/shop/userReceiveAddress/findUserAllAddr", this::findUserAllAddr);
        server.route("api/shop/userReceiveAddress/saveUserAddr", req -> save(req, new Address()));
        server.route("api/shop/userReceiveAddress/updateUserAddress", req -> save(req, own(req)));
        server.route("api/shop/userReceiveAddress/deleteUserAddress", req -> {
            addresses.remove(own(req));
            return null;
        });
    }

    /** Each line is a region; two spaces of indent per level under its parent. */
    private void readRegions() {
        Region[] parents = new Region[3];
        try {
            for (String line : Files.readAllLines(Paths.get(SEED), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int level = (line.length() - line.replaceAll("^ +", "").length()) / 2;
                String[] parts = line.trim().split(" +");
                Region r = new Region();
                r.id = regions.size() + 1;
                r.pid = level == 0 ? 0 : parents[level - 1].id;
                r.deep = String.valueOf(level);
                r.name = parts[0];
                r.fullName = parts[0];
                if (parts.length == 3) {
                    r.latitude = Double.parseDouble(parts[1]);
                    r.longitude = Double.parseDouble(parts[2]);
                }
                parents[level] = r;
                regions.add(r);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The region with the id, or null. */
    Region region(String id) {
        for (Region r : regions) {
            if (String.valueOf(r.id).equals(id)) {
                return r;
            }
        }
        return null;
    }

    private Object findRegion(Req req) throws ApiError {
        String deep = req.required("deep");
        String pid = req.required("pid");
        List<Object> rows = new ArrayList<>();
        for (Region r : regions) {
            if (r.deep.equals(deep) && String.valueOf(r.pid).equals(pid)) {
                rows.add(r);
            }
        }
        return page(req, rows);
    }

    private Object findUserAllAddr(Req req) throws ApiError {
        int user = req.user().id;
        List<Object> rows = new ArrayList<>();
        for (Address a : addresses) {
            if (a.memberId == user) {
                // The default address first, the others in the order they were added.
                rows.add(a.defaultStatus == 1 ? 0 : rows.size(), a);
            }
        }
        return page(req, rows);
    }

    /** The user's own address named by "id". */
    private Address own(Req req) throws ApiError {
        int user = req.user().id;
        String id = req.required("id");
        for (Address a : addresses) {
            if (String.valueOf(a.id).equals(id) && a.memberId == user) {
                return a;
            }
        }
        throw new ApiError(400, "收货地址不存在");
    }

    /** Fills an address from the request; a default one makes the user's others not default. */
    private Object save(Req req, Address a) throws ApiError {
        a.memberId = req.user().id;
        a.name = req.required("name");
        a.phoneNumber = req.required("phoneNumber");
        a.province = req.required("province");
        a.city = req.required("city");
        a.region = req.required("region");
        a.detailAddress = req.required("detailAddress");
        a.postCode = req.param("postCode");
        a.defaultStatus = "1".equals(req.param("defaultStatus")) ? 1 : 0;
        a.latitude = 0;
        a.longitude = 0;
        for (Region r : regions) {
            if (r.deep.equals("2") && r.fullName.equals(a.region) && regions.get(r.pid - 1).fullName.equals(a.city)) {
                a.latitude = r.latitude;
                a.longitude = r.longitude;
            }
        }
        if (a.defaultStatus == 1) {
            for (Address other : addresses) {
                if (other.memberId == a.memberId) {
                    other.defaultStatus = 0;
                }
            }
            a.defaultStatus = 1;
        }
        if (a.id == 0) {
            a.id = nextId++;
            addresses.add(a);
        }
        return null;
    }

}
