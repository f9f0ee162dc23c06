/*
 * Gives access to the BillingManager that Payment uses to consume purchases.
 */
package com.weldemex.backbuttonassistivetouch.until;

/**
 * Simple service interface to get access to the BillingManager instance without relying on Activity
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
