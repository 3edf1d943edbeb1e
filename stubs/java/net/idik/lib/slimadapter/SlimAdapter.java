/*
 * Stand-in for SlimAdapter (not served by any registry): a RecyclerView adapter whose rows are one
 * registered layout, each filled by the registered injector from its item.
 */
package net.idik.lib.slimadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import java.util.Collections;
import java.util.List;

public class SlimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int layout;
    private SlimInjector<Object> injector;
    private List<?> data = Collections.emptyList();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    @SuppressWarnings("unchecked")
    public <T> SlimAdapter register(int layout, SlimInjector<T> injector) {
        // Each call replaces the previous layout and injector, so only the last registration is
        // used, whereas SlimAdapter keeps one layout and injector per registered item type.
        this.layout = layout;
        this.injector = (SlimInjector<Object>) injector;
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        injector.onInject(data.get(position), new IViewInjector() {
            @Override
            public IViewInjector text(int id, CharSequence text) {
                ((TextView) holder.itemView.findViewById(id)).setText(text);
                return this;
            }

            @Override
            public IViewInjector clicked(int id, View.OnClickListener listener) {
                holder.itemView.findViewById(id).setOnClickListener(listener);
                return this;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
