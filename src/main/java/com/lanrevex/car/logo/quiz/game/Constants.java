/*
 * Declares an empty class that has no fields or methods.
 */
package com.lanrevex.car.logo.quiz.game;

public class Constants {

}
