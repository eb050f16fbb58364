package com.example.module.main;

/**
 * The cloud face API's key pair for this app. The pair is issued to the app's maker and is not
 * part of the source: it is read from the system properties {@code face.apiKey} and
 * {@code face.secretKey}, empty when unset.
 */
public class Config {

    /**
     * Read once when the class loads. Setting the properties later changes nothing unless these
     * fields are reassigned.
     */
    public static String apiKey = System.getProperty("face.apiKey", "");

    public static String secretKey = System.getProperty("face.secretKey", "");
}
