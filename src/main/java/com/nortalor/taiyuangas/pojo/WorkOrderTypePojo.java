/*
 * Wraps the list of work-order types, each carrying only a name, inside the common BasePojo
 * response shape.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

/**
 * The work-order types workorder/types answers with.
 */
public class WorkOrderTypePojo extends BasePojo {
    private List<Type> result;

    /**
     * Overrides BasePojo's getter so that callers get the list typed as Type rows.
     */
    @Override
    public List<Type> getResult() {
        return result;
    }

    public void setResult(List<Type> result) {
        this.result = result;
    }

    public static class Type {
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
