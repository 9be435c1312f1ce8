package com.jalvetor.zwy.bean;

/**
 * Whether the user follows a store, from shop/baseUserCollectionRelation/getUserStoreRelation.
 */
public class UserStoreRelationBean {
    /**
     * The answer arrives as text, not a boolean, so compare it as the server writes it.
     */
    private String data;

    public String getData() {
        return data;
    }
}
