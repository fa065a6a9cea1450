/*
 * Gives callers a BillingManager without tying them to the class that supplies it.
 */
package com.lanrevex.car.logo.quiz.game.billing;

public interface BillingProvider {

    BillingManager getBillingManager();
}
