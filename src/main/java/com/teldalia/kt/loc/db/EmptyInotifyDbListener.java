/*
 * No-op implementation of LoveAroundDataBase.InotifyDBhasChange that ignores change and error
 * callbacks.
 */
package com.teldalia.kt.loc.db;

final class EmptyInotifyDbListener implements LoveAroundDataBase.InotifyDBhasChange {
    @Override
    public void onChange(Object... objs) {
    }

    @Override
    public void err(int... ret) {
    }
}
