/*
 * Maps the album answer as nested lists: data holds DataBean albums, each with
 * PmsAlbumPicInfosBean entries whose pic strings the caller reads. There are getters only, and any
 * list may be null when absent.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Answer of findAlbum: albums with their pictures (the mall's banner).
 */
public class FindAlbumBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<PmsAlbumPicInfosBean> pmsAlbumPicInfos;

        public List<PmsAlbumPicInfosBean> getPmsAlbumPicInfos() {
            return pmsAlbumPicInfos;
        }

        public static class PmsAlbumPicInfosBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
