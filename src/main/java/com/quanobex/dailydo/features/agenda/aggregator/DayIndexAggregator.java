/*
 * Declares a package-private class that has no members.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

class DayIndexAggregator {
}
