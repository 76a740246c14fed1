/*
 * The three factories turn indicators, cities or providers into name/count pairs. They pass the
 * pairs to create, which sums the counts per name, sorts the totals and turns them into
 * percentages.
 */
package com.telrarel.downdetector.api.models

/**
 * The share of the reports that each name holds, in percent (0 to 100), largest share first.
 * Entries with the same name are added together. With no reports at all every share is 0.
 */
class ReportDistribution(val distribution: List<Pair<String, Number>>) {

    companion object {
        fun createFromIndicators(indicators: List<Indicator>) =
            create(indicators.map { Pair(it.name, it.count) })

        fun createFromCities(cities: List<CityWrapper>) =
            create(cities.map { Pair(it.city, it.count) })

        fun createFromProviders(providers: List<ProviderWrapper>) =
            create(providers.map { Pair(it.provider, it.count) })

        private fun create(counts: List<Pair<String, Int>>): ReportDistribution {
            // A LinkedHashMap keeps the order in which names are first seen, so names with equal
            // totals stay in input order after the stable sort.
            val totals = LinkedHashMap<String, Int>()
            for ((name, count) in counts) {
                totals[name] = (totals[name] ?: 0) + count
            }
            val sum = totals.values.sum()
            // For example, counts a=3, b=1, a=1 give totals a=4 and b=1 with sum 5, so the shares
            // are a=80.0 and b=20.0.
            val shares = totals.entries
                .sortedByDescending { it.value }
                .map { Pair<String, Number>(it.key, if (sum == 0) 0.0 else it.value * 100.0 / sum) }
            return ReportDistribution(shares)
        }
    }
}
