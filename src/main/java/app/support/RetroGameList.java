package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gw.razor.R;
import com.lanvefen.RetroGame;

import java.util.List;
import java.util.Locale;

/**
 * Retro games list of MainActivity: cover, name and ROM size per row; a row click hands the game
 * to listener (ChannelClickListener 5). items is replaced by the screen, then refresh() redraws.
 */
public final class RetroGameList extends BaseListAdapter {
    public List items;
    public final ChannelListener listener;

    public RetroGameList(List items, ChannelListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_retro_game, parent, false);
        return new FileItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileItemHolder row = (FileItemHolder) holder;
        RetroGame game = (RetroGame) items.get(position);
        row.nameText.setText(game.getNome());
        // tamanho is the ROM size in bytes; 0 or less means unknown.
        row.sizeText.setText(game.getTamanho() > 0
                ? String.format(Locale.getDefault(), "%.1f MB", game.getTamanho() / (1024.0 * 1024.0))
                : game.getCategoria());
        Glide.with(row.itemView.getContext())
                .load(game.getCapa())
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(row.coverImage);
        row.itemView.setOnClickListener(new ChannelClickListener(this, 5, game));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
