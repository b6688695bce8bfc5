/*
 * Holds one lowercased search string and tests each stream item against it through
 * MultiAppPresenterImpl.matchesQuery.
 */
package app.ads;

import com.bs.applock.bean.MultiAppItem;

import io.reactivex.functions.Predicate;

class QueryPredicate implements Predicate {

    private final String query;

    public QueryPredicate(String query) {
        this.query = query;
    }

    @Override
    public boolean test(Object value) throws Exception {
        return MultiAppPresenterImpl.matchesQuery(query, (MultiAppItem) value);
    }
}
