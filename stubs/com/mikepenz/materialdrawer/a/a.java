// Stand-in for MaterialDrawer's AccountHeader under the obfuscated name the app holds; hands on to com.mikepenz:materialdrawer.
package com.mikepenz.materialdrawer.a;

import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;

public class a {

    private final AccountHeader accountHeader;

    a(AccountHeader accountHeader) {
        this.accountHeader = accountHeader;
    }

    /** The library's header, for the drawer builder. */
    public AccountHeader getAccountHeader() {
        return accountHeader;
    }
}
