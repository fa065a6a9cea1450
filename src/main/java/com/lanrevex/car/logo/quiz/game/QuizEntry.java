/*
 * One logo record, filled from one line of logolist.csv by QuizGame.
 */
package com.lanrevex.car.logo.quiz.game;

public class QuizEntry {
    String name;
    String clue;
    String filename;
    String repeating;
}
