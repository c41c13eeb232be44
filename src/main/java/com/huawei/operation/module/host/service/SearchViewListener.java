/*
 * Callbacks a search view reports to its owner; SearchView calls onEditInput and
 * onRefreshAutoComplete.
 */
package com.huawei.operation.module.host.service;

/**
 * Search View Listener
 */
public interface SearchViewListener {

    public void onEditInput();

    public void onRefreshAutoComplete(String text);

    public void onRecorde();

    public void onSearch(String text);

}
