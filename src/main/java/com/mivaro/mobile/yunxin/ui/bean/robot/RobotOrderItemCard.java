/*
 * Serializable card for one order line, made of five strings: name, image, price, status and size.
 * None of them is parsed or checked. A card can be built empty and filled through the setters, or
 * filled at once by the five-argument constructor.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import java.io.Serializable;
import java.util.*;

public class RobotOrderItemCard implements Serializable {
    /**
     * Each field holds exactly the text it was given, and each getter returns it unchanged.
     */
    private String image;
    private String name;
    private String price;
    private String size;
    private String status;

    /**
     * The no-argument constructor leaves every field null until the setters fill them.
     */
    public RobotOrderItemCard() {
    }

    // a product card made from one order line: name, image, price, order status and quantity
    public RobotOrderItemCard(String name, String image, String price, String status, String size) {
        this.name = name;
        this.image = image;
        this.price = price;
        this.status = status;
        this.size = size;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
