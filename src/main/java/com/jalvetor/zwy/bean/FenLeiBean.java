package com.jalvetor.zwy.bean;

/**
 * One entry of the all-categories grid: a main category (type 1) or one of its children (type 2),
 * with the colour of its main category.
 */
public class FenLeiBean {
    /**
     * String id, while FindAllCategoryBean keeps int ids; e.g. 12 is stored as "12".
     */
    private String id;
    private String name;
    /**
     * 1 for a main category, 2 for a child.
     */
    private int type;
    /**
     * A child carries its main category's colour, so both show the same colour.
     */
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
