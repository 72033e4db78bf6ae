/*
 * Fetches and submits best scores for two game modes over HTTP through libGDX's network layer. All
 * four public calls go through send. Its bChallenge flag picks which cached field the reply
 * updates: maxScore for load and save, maxScoreTime for loadTime and saveTime. Replies arrive
 * asynchronously, so the getters return 0 until a response that parses as an integer has arrived.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.EqualConstants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the worldwide highscore board: every page answers the best score of its mode.
 */
public class EqualOnlineLibgdx {

    /**
     * Stays 0 until a reply to load or save parses, and each later reply overwrites it.
     */
    private int maxScore = 0;
    private int maxScoreTime = 0;

    public int getMaxScore() {
        return this.maxScore;
    }

    public int getMaxScoreTime() {
        return this.maxScoreTime;
    }

    public void load() {
        this.send(Net.HttpMethods.GET, EqualConstants.USERLEVELS_GETPHP, null, true);
    }

    public void loadTime() {
        this.send(Net.HttpMethods.GET, EqualConstants.USERLEVELS_GETPHP_TIME, null, false);
    }

    public void save(int score, String name) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("score", String.valueOf(score));
        parameters.put("name", name);
        this.send(Net.HttpMethods.POST, EqualConstants.USERLEVELS_SAVEPHP, parameters, true);
    }

    public void saveTime(int score, int wrong, String name) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("score", String.valueOf(score));
        parameters.put("wrong", String.valueOf(wrong));
        parameters.put("name", name);
        this.send(Net.HttpMethods.POST, EqualConstants.USERLEVELS_SAVEPHP_TIME, parameters, false);
    }

    /**
     * Parameters, when given, are form-encoded into the request body; null sends no body, as load
     * and loadTime do.
     */
    private void send(String method, String url, Map<String, String> parameters, final boolean bChallenge) {
        Net.HttpRequest request = new Net.HttpRequest(method);
        request.setUrl(url);
        if (parameters != null) {
            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
            request.setContent(HttpParametersUtils.convertHttpParameters(parameters));
        }
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                try {
                    // The whole trimmed body must be one integer, so " 42\n" gives 42; anything
                    // else is only logged and leaves the cached value unchanged.
                    int score = Integer.parseInt(httpResponse.getResultAsString().trim());
                    if (bChallenge) {
                        EqualOnlineLibgdx.this.maxScore = score;
                    } else {
                        EqualOnlineLibgdx.this.maxScoreTime = score;
                    }
                } catch (NumberFormatException e) {
                    Gdx.app.log("EqualOnlineLibgdx", "no score from " + url);
                }
            }

            @Override
            public void failed(Throwable t) {
                // Network failures are only logged, so the cached scores keep their previous
                // values.
                Gdx.app.log("EqualOnlineLibgdx", "failed: " + url);
            }

            @Override
            public void cancelled() {
            }
        });
    }
}
