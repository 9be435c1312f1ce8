/*
 * Holds the friend list grouped by first letter. DataBean has one list field per letter from A to
 * Z plus FhList, each filled from the JSON key of the same name. Every entry is a FriendBean with
 * an id, a name and a portrait. A caller building one contact list reads the 27 getters in turn,
 * and any of them may give null when that letter is absent from the answer.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * My friends by the first letter of their name (FhList: "#", the names that start with no
 * letter); a letter without friends is absent.
 */
public class communicationbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Fields only and getters only; there are no setters, so these lists are filled when the JSON
     * is read and not built by the app.
     */
    public static class DataBean {
        /**
         * The capitalised field names are the JSON keys as they stand; a field whose name matches
         * no key stays null.
         */
        private List<FriendBean> AList;
        private List<FriendBean> BList;
        private List<FriendBean> CList;
        private List<FriendBean> DList;
        private List<FriendBean> EList;
        private List<FriendBean> FList;
        private List<FriendBean> GList;
        private List<FriendBean> HList;
        private List<FriendBean> IList;
        private List<FriendBean> JList;
        private List<FriendBean> KList;
        private List<FriendBean> LList;
        private List<FriendBean> MList;
        private List<FriendBean> NList;
        private List<FriendBean> OList;
        private List<FriendBean> PList;
        private List<FriendBean> QList;
        private List<FriendBean> RList;
        private List<FriendBean> SList;
        private List<FriendBean> TList;
        private List<FriendBean> UList;
        private List<FriendBean> VList;
        private List<FriendBean> WList;
        private List<FriendBean> XList;
        private List<FriendBean> YList;
        private List<FriendBean> ZList;
        private List<FriendBean> FhList;

        public List<FriendBean> getAList() {
            return AList;
        }

        public List<FriendBean> getBList() {
            return BList;
        }

        public List<FriendBean> getCList() {
            return CList;
        }

        public List<FriendBean> getDList() {
            return DList;
        }

        public List<FriendBean> getEList() {
            return EList;
        }

        public List<FriendBean> getFList() {
            return FList;
        }

        public List<FriendBean> getGList() {
            return GList;
        }

        public List<FriendBean> getHList() {
            return HList;
        }

        public List<FriendBean> getIList() {
            return IList;
        }

        public List<FriendBean> getJList() {
            return JList;
        }

        public List<FriendBean> getKList() {
            return KList;
        }

        public List<FriendBean> getLList() {
            return LList;
        }

        public List<FriendBean> getMList() {
            return MList;
        }

        public List<FriendBean> getNList() {
            return NList;
        }

        public List<FriendBean> getOList() {
            return OList;
        }

        public List<FriendBean> getPList() {
            return PList;
        }

        /**
         * Returns QList; callers reach the Q group through this name.
         */
        public List<FriendBean> getQist() {
            return QList;
        }

        public List<FriendBean> getRList() {
            return RList;
        }

        public List<FriendBean> getSList() {
            return SList;
        }

        public List<FriendBean> getTList() {
            return TList;
        }

        public List<FriendBean> getUList() {
            return UList;
        }

        public List<FriendBean> getVList() {
            return VList;
        }

        public List<FriendBean> getWList() {
            return WList;
        }

        public List<FriendBean> getXList() {
            return XList;
        }

        public List<FriendBean> getYList() {
            return YList;
        }

        public List<FriendBean> getZList() {
            return ZList;
        }

        public List<FriendBean> getFhList() {
            return FhList;
        }
    }

    /**
     * One friend: id is an int, while name and portrait are kept as the server's text, with the
     * portrait not resolved here.
     */
    public static class FriendBean {
        private int id;
        private String name;
        private String portrait;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
