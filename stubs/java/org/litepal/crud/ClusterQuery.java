// Stand-in for the LitePal library (org.litepal.crud.ClusterQuery): the query built by
// DataSupport.where(...); find(Class) reads the matching rows of that model's table.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /**
     * 按条件查出模型列表（按行号顺序）
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.whereClause(mConditions),
                DataSupport.whereArgs(mConditions), "id asc", null);
    }
}
