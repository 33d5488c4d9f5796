/*
 * Field layout of a directions reply parsed from JSON. Routes hold legs, and each leg carries a
 * distance and a duration, each as display text plus a numeric value.
 */
package com.quanobex.dailydo.features.directions;

import java.util.ArrayList;

public class DirectionsResponse {

    ArrayList<Route> routes;

    public class Leg {
        TextValue distance;
        TextValue duration;

        public class TextValue {
            public String text;
            public int value;
        }
    }

    class Route {
        ArrayList<Leg> legs;
        String summary;
    }
}
