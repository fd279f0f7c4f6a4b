package com.pelnelor.tdpmembership.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a portal lookup list (caste, relation, state, district ...), read from JSON
 * {"id": .., "name": ..}.
 */
public class MasterData implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public MasterData(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
