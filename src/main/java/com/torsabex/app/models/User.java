/*
 * Gson model of the account holder, as auth and profile replies send it and SessionManager stores
 * it.
 */
package com.torsabex.app.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("name")  public String name;
    @SerializedName("email") public String email;
    @SerializedName("phone") public String phone;
}
