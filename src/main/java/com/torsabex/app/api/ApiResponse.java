/*
 * Defines the JSON reply shapes that Gson fills from server responses. Every reply extends Base,
 * so callers can check success and message the same way for each endpoint. SerializedName maps the
 * server's snake_case keys onto camelCase fields. A key missing from the reply leaves its field at
 * the Java default: null, false or 0.
 */
package com.torsabex.app.api;

import com.google.gson.annotations.SerializedName;
import com.torsabex.app.models.Banner;
import com.torsabex.app.models.Chapter;
import com.torsabex.app.models.Course;
import com.torsabex.app.models.User;

import java.util.List;

public class ApiResponse {

    /**
     * Shared by every reply. Calls that return only a status, such as profile updates and payment
     * verification, use this class directly.
     */
    public static class Base {
        @SerializedName("success") public boolean success;
        @SerializedName("message") public String message;
    }

    /**
     * Reply to both signup and login: a session token plus the user record.
     */
    public static class Auth extends Base {
        @SerializedName("token")  public String token;
        @SerializedName("user")   public User user;
    }

    public static class Home extends Base {
        @SerializedName("banners")        public List<Banner> banners;
        /**
         * The JSON key latest_courses becomes latestCourses here.
         */
        @SerializedName("latest_courses") public List<Course> latestCourses;
        @SerializedName("app_name")       public String appName;
    }

    public static class Courses extends Base {
        @SerializedName("courses") public List<Course> courses;
    }

    public static class CourseDetail extends Base {
        @SerializedName("course")       public Course course;
        @SerializedName("chapters")     public List<Chapter> chapters;
        /**
         * Missing from the reply means false, which is the same as not purchased.
         */
        @SerializedName("is_purchased") public boolean isPurchased;
    }

    public static class MyCourses extends Base {
        @SerializedName("courses") public List<Course> courses;
    }

    public static class Watch extends Base {
        @SerializedName("course")   public Course course;
        @SerializedName("chapters") public List<Chapter> chapters;
    }

    public static class Profile extends Base {
        @SerializedName("user") public User user;
    }

    /**
     * Details shown before buying. If the payment-gateway flag is absent, it reads as false.
     */
    public static class CourseInfo extends Base {
        @SerializedName("amount")             public int amount;
        @SerializedName("course_title")       public String courseTitle;
        @SerializedName("razorpay_available") public boolean razorpayAvailable;
        @SerializedName("upi_id")             public String upiId;
        @SerializedName("user_name")          public String userName;
        @SerializedName("user_email")         public String userEmail;
        @SerializedName("user_phone")         public String userPhone;
        @SerializedName("app_name")           public String appName;
    }

    /**
     * Has the same buyer and course fields as CourseInfo, plus the order id, currency and gateway
     * key needed to start a payment.
     */
    public static class CreateOrder extends Base {
        @SerializedName("order_id")           public String orderId;
        @SerializedName("amount")             public int amount;
        @SerializedName("currency")           public String currency;
        @SerializedName("razorpay_key")       public String razorpayKey;
        @SerializedName("upi_id")             public String upiId;
        @SerializedName("razorpay_available") public boolean razorpayAvailable;
        @SerializedName("course_title")       public String courseTitle;
        @SerializedName("user_name")          public String userName;
        @SerializedName("user_email")         public String userEmail;
        @SerializedName("user_phone")         public String userPhone;
        @SerializedName("app_name")           public String appName;
    }
}
