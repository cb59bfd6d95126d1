/*
 * Shows TemplateOption entries in rows inflated from template_option_item, with one view kind for
 * the whole list: the constructor's type decides whether every row shows the option's image or its
 * text. Every row click calls the listener's updateTemplate with no argument, so the listener is
 * not told which option was tapped.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.camera.location.tagging.R;

import common.TemplateOption;
import common.TemplateOptionListener;

import java.util.List;

/**
 * Rows of a template option sheet: the option's image for type 0, its text for type 1. A tap
 * refreshes the template through the listener.
 */
public class TemplateOptionAdapter extends RecyclerView.Adapter<TemplateOptionAdapter.OptionViewHolder> {
    private final Context context;
    /**
     * 0 selects image rows and any other value selects text rows, for all rows alike.
     */
    private final int type;
    private final List<TemplateOption> options;
    private final TemplateOptionListener listener;

    public TemplateOptionAdapter(Context context, int type, List<TemplateOption> options, TemplateOptionListener listener) {
        this.context = context;
        this.type = type;
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_option_item, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        TemplateOption option = options.get(position);
        if (type == 0) {
            holder.image.setImageResource(option.getImageResource());
            // Both visibilities are set on every bind rather than relying on the layout's
            // defaults, so a reused holder always shows exactly one of the two views.
            holder.image.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setText(option.getText());
            holder.text.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, and the lambda ignores both the clicked view and
        // the position.
        holder.itemView.setOnClickListener(clkView -> listener.updateTemplate());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        OptionViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.option_image);
            text = (TextView) view.findViewById(R.id.option_text);
        }
    }
}
