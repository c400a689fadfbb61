/*
 * Contract for table accessors: list every row, store one item, clear the table.
 */
package com.norralix.gsii.dao;

import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

public interface GenericDAO<T> {
    public ArrayList<T> select(EventDatabase db);
    public boolean insert(T item, EventDatabase db);
    public boolean delete(EventDatabase db);
}
