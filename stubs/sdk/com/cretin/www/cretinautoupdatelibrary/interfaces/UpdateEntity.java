// Stand-in for the update-check library's (Cretin) view of an update answer: the app's transition
// class is the answer's JSON as a bean, and the check reads it through these members.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

public interface UpdateEntity {
    int getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    String getUpdateLog();
}
