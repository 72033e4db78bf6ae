/*
 * Builds two random arithmetic expressions for one round and records whether their values match.
 * The constructor picks a value sized by score, keeps the second value equal about half the time
 * or shifts it to a nearby different positive number, then renders each value as an expression
 * through the recursive createTermString. The score sets how large values get and how often and
 * how deep expressions nest. The count field is shared state: createTermString raises it for each
 * operator it emits, and createTerms resets and reads it to demand at least one operator.
 */
package com.dalredor.equal.entity;

import com.dalredor.equal.EqualConstants;

import java.util.ArrayList;

public class EqualTerms {

    private String termOneString;
    private String termTwoString;

    private int termOne;
    private int termTwo;

    /**
     * Operators emitted in the current createTermString call tree; reset before each string and
     * read during recursion to lower nesting once two exist.
     */
    private int count = 0;

    public EqualTerms(int score) {
        this.termOneString = "";
        this.termTwoString = "";
        this.createTerms(score);
    }

    private void createTerms(int score) {
        boolean bEqual = false;
        if (Math.random() * 100.0 > 50.0) {
            bEqual = true;
        }
        this.termOne = this.getValue(score);
        this.termTwo = this.termOne;
        if (bEqual == false) {
            while (this.termOne == this.termTwo) {
                // The offset is -2..2, or -5..5 below score 10; a zero offset or a result below 1
                // leaves termTwo equal, so the loop retries until it differs and stays positive.
                int add = (int) (Math.random() * 5.0f) - 2;
                if (score < 10) {
                    add = (int) (Math.random() * 11f) - 5;
                }
                this.termTwo = this.termOne + add;
                if (this.termTwo < 1) {
                    this.termTwo = this.termOne;
                }
            }
        }

        // bCounter turns true if either string holds an operator; identical strings force it back
        // to false so the second string is redrawn.
        boolean bCounter = false;
        this.count = 0;
        this.termOneString = this.createTermString(score, this.termOne, 1);
        if (this.count > 0) {
            bCounter = true;
        }
        this.count = 0;
        this.termTwoString = this.createTermString(score, this.termTwo, 1);
        if (this.count > 0) {
            bCounter = true;
        }
        if (this.termTwoString.equals(this.termOneString)) {
            bCounter = false;
        }
        // Redraws only the second string and stops at the first one with an operator, without
        // comparing it to the first string again.
        while (bCounter == false) {
            this.count = 0;
            this.termTwoString = this.createTermString(score, this.termTwo, 1);
            if (this.count > 0) {
                bCounter = true;
            }
        }
    }

    /**
     * Renders value as an expression evaluating to value, recursing with depth + 1 for each
     * operand; below score 15 depth 2 always returns a plain number, below 60 depth 3, below 100
     * depth 4.
     */
    protected String createTermString(int score, int value, int depth) {
        String term = "";
        if (score < 15 && depth >= 2) {
            return ("" + value);
        }
        if (score < 60 && depth >= 3) {
            return ("" + value);
        }
        if (score < 100 && depth >= 4) {
            return ("" + value);
        }
        // morePossible is the percent chance of a plain number; a draw above it builds an
        // operation instead.
        int morePossible = this.getMoreTerm(score, depth);
        // wenn zu oft schon eine Mehrtermrechnung gewesen ist muss eine Moglichkeit geschaffen werden aus
        // Mehrtermrechnung eine 1 Termrechnung zu erzeugen...
        // abstufung je nach Level...
        if (this.count >= 2) {
            // Once two operators exist, below score 40 a plain number is certain, and below 60 or
            // 80 the plain chance is set to 70 or 50; from 80 up getMoreTerm's value stays.
            if (score < 40) {
                morePossible = 100;
            } else if (score < 60) {
                morePossible = 70;
            } else if (score < 80) {
                morePossible = 50;
            }
        }
        if (Math.random() * 100.0 > morePossible) {
            this.count++;
            // mode 0-29 gives a sum, 30-59 a difference, 60-84 a product and 85-99 a quotient.
            int mode = (int) (Math.random() * 100.0);
            if (mode < 30) {
                // a - b + b
                int minus = (int) (Math.random() * value);
                // Nested operations get parentheses; the top level at depth 1 does not.
                if (depth >= 2) {
                    term += "(" + this.createTermString(score, value - minus, depth + 1) + " + " + this.createTermString(
                            score,
                            minus, depth + 1) + ")";
                } else {
                    term += this.createTermString(score, value - minus, depth + 1) + " + " + this.createTermString(score,
                            minus,
                            depth + 1);
                }
            } else if (mode < 60) {
                // a + b - b
                int minus = (int) (Math.random() * value);
                if (depth >= 2) {
                    term += "(" + this.createTermString(score, value + minus, depth + 1) + " - " + this.createTermString(
                            score,
                            minus, depth + 1) + ")";
                } else {
                    term += this.createTermString(score, value + minus, depth + 1) + " - " + this.createTermString(score,
                            minus,
                            depth + 1);
                }
            } else if (mode < 85) {
                // a * b / a
                ArrayList<Integer> teiler = EqualConstants.getTeiler(value);
                // Picks between 1 and size-1 entries (at least 1), removes each as it is used and
                // multiplies them into solution; an empty list leaves solution at 1, and the right
                // operand is value / solution with integer division.
                int count = (int) (Math.random() * (teiler.size() - 1)) + 1;
                int solution = 1;
                while (count > 0 && teiler.size() > 0) {
                    int position = (int) (Math.random() * teiler.size());
                    solution *= teiler.get(position);
                    teiler.remove(position);
                    count--;
                }
                if (depth >= 2) {
                    term += "(" + this.createTermString(score, solution, depth + 1) + " * " + this.createTermString(score,
                            value / solution, depth + 1) + ")";
                } else {
                    term += this.createTermString(score, solution, depth + 1) + " * " + this.createTermString(score,
                            value / solution, depth + 1);
                }
            } else {
                // a / b * b
                int divide = (int) (Math.random() * 5.0) + 1;
                if (depth >= 2) {
                    term += "(" + this.createTermString(score, value * divide, depth + 1) + " / " + this.createTermString(
                            score,
                            divide, depth + 1) + ")";
                } else {
                    term += this.createTermString(score, value * divide, depth + 1) + " / " + this.createTermString(score,
                            divide,
                            depth + 1);
                }
            }
        } else {
            term += value;
        }

        return term;
    }

    /**
     * Returns the plain-number percent chance: base 40 below score 5, 30 below 15, else 20, kept
     * at depth 1; depth 2 uses 90 below score 30 or 75 below 50, depth 3 uses 90 below 50 or 75
     * below 75, and any deeper level 90.
     */
    protected int getMoreTerm(int score, int depth) {
        int moreTerm = 20;
        if (score < 5) {
            moreTerm = 40;
        } else if (score < 15) {
            moreTerm = 30;
        }
        if (depth == 2) {
            if (score < 30) {
                moreTerm = 90;
            } else if (score < 50) {
                moreTerm = 75;
            }
        } else if (depth == 3) {
            if (score < 50) {
                moreTerm = 90;
            } else if (score < 75) {
                moreTerm = 75;
            }
        } else if (depth > 3) {
            moreTerm = 90;
        }
        return (moreTerm);
    }

    protected int getValue(int score) {
        // Score 50 and up keeps this 1..100 draw; lower scores replace it with 1..10, 1..20 or
        // 1..50.
        int value = (int) (Math.random() * 100.0) + 1;
        if (score < 10) {
            value = (int) (Math.random() * 10.0) + 1;
        } else if (score < 20) {
            value = (int) (Math.random() * 20.0) + 1;
        } else if (score < 50) {
            value = (int) (Math.random() * 50.0) + 1;
        }
        return (value);
    }

    public String getTermOneString() {
        return this.termOneString;
    }

    public String getTermTwoString() {
        return this.termTwoString;
    }

    public int getTermOne() {
        return this.termOne;
    }

    public int getTermTwo() {
        return this.termTwo;
    }

    /**
     * Compares the numeric values, not the rendered strings.
     */
    public boolean isEqual() {
        return (this.termOne == this.termTwo);
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Score 0 only gives an instance; the samples use score 70, where depth 4 always returns a
        // plain number.
        EqualTerms terms = new EqualTerms(0);
        System.out.println(terms.createTermString(70, 90, 1));
        System.out.println(terms.createTermString(70, 87, 1));
        System.out.println(terms.createTermString(70, 88, 1));
        System.out.println(terms.createTermString(70, 88, 1));
    }

}
