/*
 * Mapper that turns a Property into its getValue(); the input is cast to Property, so any other
 * type fails with ClassCastException.
 */
package app.notes.dao;

import app.model2.Property;

import lc.m_2;

import util.functional.Mapper;

public final class EntityToValueMapper implements Mapper {

    public static final EntityToValueMapper INSTANCE = new EntityToValueMapper();

    private EntityToValueMapper() {}

    @Override
    public final Object apply(Object __it) {
        Property  it = (Property) __it;
        m_2.ʿ(it, "it");
        return it.getValue();
    }
}
