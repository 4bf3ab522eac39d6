package ru.alnonor.ZeroTo100.Models;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Car extends RealmObject {
    @PrimaryKey
    private String uuid;
    private RealmList<Result> scores = new RealmList<>();
    private String name;
    private Float bestScore;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public RealmList<Result> getScores() {
        return scores;
    }

    public void setScores(final RealmList<Result> scores) {
        this.scores = scores;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Float getBestScore() {
        return this.bestScore;
    }

    /**
     * Finds and sets best score for this car if there are any.
     */
    public void checkBestScore() {
        // The lowest score counts as best. With no scores, bestScore keeps whatever it held
        // before, which may be null.
        if (this.getScores().size() != 0) {
            Float min = Float.MAX_VALUE;
            for (Result score : this.getScores()) {
                // A Result whose score is null throws NullPointerException here on unboxing.
                if (score.getScore() < min) {
                    min = score.getScore();
                }
            }
            Realm.getDefaultInstance();
            final Float finalMin = min;
            this.bestScore = finalMin;
        }
    }
}
