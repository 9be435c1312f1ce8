/*
 * Holds one stored search term, built either empty and filled through setters or whole through the
 * two-argument constructor.
 */
package com.jalvetor.zwy.bean;

/**
 * One search term in the local search history.
 */
public class HistoryLocalBean {
    /**
     * A boxed Long, so an entry not yet given an id holds null rather than 0.
     */
    private Long id;
    private String name;

    public HistoryLocalBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public HistoryLocalBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
