package com.weldemex.backbuttonassistivetouch.until;

/**
 * Simple service interface to get access to the BillManager instance without relying on Activity
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
