// Part of the backend stand-in: file storage. An uploaded file is kept under a new name, which is
// the answer.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssApi {
    private final BackendServer server;
    /** Stored files by name. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    OssApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/tool/oss/upload", req -> {
            req.user();
            BackendServer.Part part = req.files.get("file");
            if (part == null || part.data.length == 0) {
                throw new ApiError(400, "请选择文件");
            }
            int dot = part.filename.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : part.filename.substring(dot));
            files.put(name, part.data);
            return name;
        });
    }
}
