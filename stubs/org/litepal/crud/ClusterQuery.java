// Stand-in for LitePal's org.litepal.crud.ClusterQuery: the query that DataSupport.where(..) returns.
package org.litepal.crud;

import java.util.List;

/**
 * Unlike LitePal, only find is offered.
 */
public class ClusterQuery {

    final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions);
    }
}
