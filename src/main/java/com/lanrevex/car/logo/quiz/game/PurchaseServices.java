/*
 * Six parameterless purchase triggers that the game reaches through QuizGame.purchaseServices.
 */
package com.lanrevex.car.logo.quiz.game;

public interface PurchaseServices {
    public void initiatePurchase1();
    public void initiatePurchase2();
    public void initiatePurchase3();
    public void initiatePurchase4();
    public void initiatePurchase5();
    public void initiatePurchase6();

}
