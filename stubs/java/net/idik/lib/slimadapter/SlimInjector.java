/*
 * Stand-in for SlimAdapter's injector (not served by any registry): fills one row from its item.
 */
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {

    void onInject(T data, IViewInjector injector);
}
