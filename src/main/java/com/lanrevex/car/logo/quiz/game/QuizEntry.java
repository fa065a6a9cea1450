package com.lanrevex.car.logo.quiz.game;

public class QuizEntry {
    String country;
    String clue;
    String filename;
    String repeating;
}
