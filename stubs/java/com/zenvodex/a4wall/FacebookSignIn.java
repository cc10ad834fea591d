package com.zenvodex.a4wall;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Facebook sign-in service, which can't be had here. It is our own plain class,
 * not the Facebook SDK's API: a run or a test sets the signed-in account with setAccount, and
 * account() hands back its id, name, email and token in that order, or null (the sign-in was
 * cancelled) when none is set.
 */
public class FacebookSignIn {
    static ArrayList<String> account;

    public static void setAccount(String id, String name, String email, String token) {
        account = id == null ? null : new ArrayList<>(Arrays.asList(id, name, email, token));
    }

    public static ArrayList<String> account() {
        return account;
    }
}
