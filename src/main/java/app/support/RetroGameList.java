package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gw.razor.R;
import com.lanvefen.MainActivity;
import com.lanvefen.RetroEmulator;
import com.lanvefen.RetroEmulatorRegistry;
import com.lanvefen.RetroGame;
import com.lanvefen.RetroSizeFetcher;

import java.util.List;

/**
 * Retro games list of MainActivity: cover, name and ROM size per row; a row click hands the game
 * to listener (ChannelClickListener 5). items is replaced by the screen, then refresh() redraws.
 */
public final class RetroGameList extends BaseListAdapter {
    /**
     * A raw list of RetroGame; every element is cast on bind, so any other element type fails
     * there.
     */
    public List items;
    public final ChannelListener listener;

    public RetroGameList(List items, ChannelListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Redraws every row, so callers replace items before calling this.
     */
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
        // The size line is the ROM's size asked of its host (HEAD), then the emulator's name.
        RetroEmulator emulator = RetroEmulatorRegistry.find(game.getEmulatorId());
        // Falls back to the game's category when the emulator id is not in the registry.
        RetroSizeFetcher.update(row.sizeText, game.getDownloadUrl(), emulator != null ? emulator.getName() : game.getCategoria());
        Glide.with(row.itemView.getContext())
                .load(game.getCapa())
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(row.coverImage);
        // Both listeners are set again on every bind because rows are recycled; each captures the
        // game at this position.
        row.itemView.setOnClickListener(new ChannelClickListener(this, 5, game));
        row.itemView.setOnLongClickListener(v -> {
            confirmDelete(v.getContext(), game);
            return true;
        });
    }

    /** Long press: asks, then ActionClickListener2 mode 4 deletes the downloaded ROM. */
    private void confirmDelete(Context context, RetroGame game) {
        // Deleting needs MainActivity; from any other context the long press is still consumed but
        // shows nothing.
        if (!(context instanceof MainActivity)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(game.getNome())
                .setMessage("Excluir o jogo baixado?")
                .setPositiveButton("Excluir", null)
                .setNegativeButton("Cancelar", null)
                .show();
        // getButton returns the button only after show(). Setting its own listener replaces the
        // builder's auto-dismiss, so the dialog stays open until ActionClickListener2, which
        // receives it, handles it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new ActionClickListener2((Object) context, dialog, game, (MainActivity) context, 4));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
