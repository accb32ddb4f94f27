/*
 * Adapts a single RecyclerView to one of several row kinds: football fixtures, viewing history,
 * kids, movie and series posters, suggested posters, category names and live channels. The
 * constructor fixes `type`, and every callback switches on it. onCreateViewHolder inflates or
 * builds the matching row. getItemCount reports the list size. onBindViewHolder casts both the raw
 * list element and `host` to the classes that row kind expects, fills in text, loads images with
 * Glide and attaches click listeners that receive the host and the item. Because these casts are
 * unchecked, a caller must pair each type with a list of the right element class and a host of the
 * right class, or binding throws ClassCastException.
 */
package app.support;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gw.razor.R;
import com.lanvefen.Category;
import com.lanvefen.FixtureData;
import com.lanvefen.FixtureItem;
import com.lanvefen.GoalsData;
import com.lanvefen.HistoryActivity;
import com.lanvefen.HistoryItem;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.LeagueData;
import com.lanvefen.LiveStream;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.StatusData;
import com.lanvefen.TeamInfo;
import com.lanvefen.TeamsData;
import com.lanvefen.VodStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Adaptador compartilhado por várias telas: partidas de futebol, histórico,
 * filmes, séries, categorias e canais esportivos.
 * O tipo informado no construtor escolhe o ViewHolder e o bind de cada item;
 * qualquer tipo não listado é tratado como canal ao vivo.
 */
public final class SportsContentAdapter extends BaseListAdapter {

    /**
     * The nine codes 0 to 8 each have a branch in getItemCount, onCreateViewHolder and
     * onBindViewHolder. Any other value passed through the type-taking constructors gets the
     * live-channel row with LiveStream items. Codes 0, 1, 3, 5, 6 and 8 can only be reached
     * through those constructors, because the fixed constructors use only 2, 4 and 7.
     */
    private static final int VIEW_TYPE_MATCH = 0;
    private static final int VIEW_TYPE_MULTI_VOD_POSTER = 1;
    private static final int VIEW_TYPE_KID_MOVIE = 2;
    private static final int VIEW_TYPE_MOVIE_CATEGORY = 3;
    private static final int VIEW_TYPE_MOVIE = 4;
    private static final int VIEW_TYPE_SUGGESTED_MOVIE = 5;
    private static final int VIEW_TYPE_SERIES_CATEGORY = 6;
    private static final int VIEW_TYPE_SERIES = 7;
    private static final int VIEW_TYPE_SUGGESTED_SERIES = 8;

    // Lista genérica (será cast adequado em onBind)
    public List items;
    /**
     * Stored as Object and cast in onBindViewHolder to whatever class the current type needs. That
     * is MainActivityHandler for matches, HistoryActivity for history, one of the category or
     * details activities for posters, and ChannelClickListener2 for channels. The category types
     * never cast it; they pass the adapter itself.
     */
    public final Object host;
    /**
     * Final, so one adapter instance never mixes row kinds; every row it creates and binds uses
     * the same layout and list element class.
     */
    public final int type;

    /**
     * Series grid: items must be SeriesStream, and each bind casts the host back to
     * SeriesCategoryActivity.
     */
    public SportsContentAdapter(SeriesCategoryActivity activity, List items) {
        this.type = VIEW_TYPE_SERIES;
        this.host = activity;
        this.items = items;
    }

    /**
     * Construtor com ChannelListener como host
     */
    public SportsContentAdapter(List items, ChannelListener context, int type) {
        // The caller chooses the type, so the context object must also be an instance of the class
        // that type's bind branch casts the host to.
        this.type = type;
        this.items = items;
        this.host = context;
    }

    /**
     * Construtor com ActivityHolder como host
     */
    public SportsContentAdapter(ActivityHolder context, List items, int type) {
        // Same rule as the ChannelListener constructor: the chosen type decides which class the
        // host is later cast to.
        this.type = type;
        this.host = context;
        this.items = items;
    }

    /**
     * Movie grid: items must be VodStream, and each bind casts the host back to
     * MovieCategoryActivity.
     */
    public SportsContentAdapter(MovieCategoryActivity activity, ArrayList items) {
        this.type = VIEW_TYPE_MOVIE;
        this.host = activity;
        this.items = items;
    }

    /**
     * This constructor always uses VIEW_TYPE_KID_MOVIE: the items must be CatalogItem, and the
     * host is later cast to KidsCategoryActivity.
     */
    public SportsContentAdapter(KidsCategoryActivity activity, ArrayList items) {
        this.type = VIEW_TYPE_KID_MOVIE;
        this.host = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the same items.size(). The generic casts are erased at runtime and
        // inspect no elements, so a wrong element class only fails later in onBindViewHolder. A
        // null list throws NullPointerException here.
        switch (type) {
            case VIEW_TYPE_MATCH:
                return ((List<FixtureItem>) items).size();
            case VIEW_TYPE_MOVIE_CATEGORY:
                return ((List<Category>) items).size();
            case VIEW_TYPE_SERIES_CATEGORY:
                return ((List<Category>) items).size();
            case VIEW_TYPE_SERIES:
                return ((List<SeriesStream>) items).size();
            case VIEW_TYPE_SUGGESTED_SERIES:
                return ((List<SeriesStream>) items).size();
            case VIEW_TYPE_MOVIE:
                return ((List<VodStream>) items).size();
            case VIEW_TYPE_SUGGESTED_MOVIE:
                return ((List<VodStream>) items).size();
            case VIEW_TYPE_KID_MOVIE:
                return ((List<CatalogItem>) items).size();
            case VIEW_TYPE_MULTI_VOD_POSTER:
                return ((List<HistoryItem>) items).size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast without a check. The cast holds because onCreateViewHolder switches
        // on the same final type, so each holder was built for this branch.
        switch (type) {
            case VIEW_TYPE_MATCH: {
                FootballMatchViewHolder itemHolder = (FootballMatchViewHolder) holder;
                FixtureItem match = ((List<FixtureItem>) items).get(position);
                MainActivityHandler handler = (MainActivityHandler) host;
                ImageView awayLogo = itemHolder.awayLogo;
                ImageView homeLogo = itemHolder.homeLogo;
                ImageView leagueLogo = itemHolder.leagueLogo;
                TextView reminderButton = itemHolder.reminderButton;
                TextView score = itemHolder.score;
                TextView channels = itemHolder.channels;
                View view = itemHolder.itemView;
                TextView status = itemHolder.status;
                FixtureData fixture = match.getFixture();
                LeagueData league = match.getLeague();
                TeamsData teams = match.getTeams();
                GoalsData goals = match.getGoals();

                // A missing league or league name shows an empty label, whereas the reminder title
                // built below falls back to "Futebol" for the same case.
                String leagueName;
                if (league == null || (leagueName = league.getName()) == null) {
                    leagueName = "";
                }
                itemHolder.leagueName.setText(leagueName);
                String leagueLogoUrl = league != null ? league.getLogo() : null;
                // An empty or missing logo URL cancels any pending load and clears the image. A
                // recycled holder would otherwise keep the previous match's logo.
                if (leagueLogoUrl != null && leagueLogoUrl.length() != 0) {
                    com.bumptech.glide.Glide.with(view.getContext())
                            .load(league != null ? league.getLogo() : null)
                            .into(leagueLogo);
                } else {
                    com.bumptech.glide.Glide.with(view.getContext()).clear(leagueLogo);
                    leagueLogo.setImageDrawable(null);
                }

                TeamInfo home;
                String homeName;
                // The assignments inside the condition stop at the first null link, so a missing
                // teams object, team or name each leave the displayed name as "".
                if (teams == null || (home = teams.getHome()) == null || (homeName = home.getName()) == null) {
                    homeName = "";
                }
                TeamInfo away;
                String awayName;
                if (teams == null || (away = teams.getAway()) == null || (awayName = away.getName()) == null) {
                    awayName = "";
                }

                itemHolder.homeName.setText(homeName);
                TeamInfo homeTeam = teams != null ? teams.getHome() : null;
                String homeLogoUrl = homeTeam != null ? homeTeam.getLogo() : null;
                // The home crest follows the same rule as the league logo: load when the URL is
                // non-empty, otherwise cancel and clear so a recycled row shows no stale crest.
                if (homeLogoUrl != null && homeLogoUrl.length() != 0) {
                    RequestManager requests = com.bumptech.glide.Glide.with(view.getContext());
                    TeamInfo homeTeamAgain = teams != null ? teams.getHome() : null;
                    requests.load(homeTeamAgain != null ? homeTeamAgain.getLogo() : null).into(homeLogo);
                } else {
                    com.bumptech.glide.Glide.with(view.getContext()).clear(homeLogo);
                    homeLogo.setImageDrawable(null);
                }

                itemHolder.awayName.setText(awayName);
                TeamInfo awayTeam = teams != null ? teams.getAway() : null;
                String awayLogoUrl = awayTeam != null ? awayTeam.getLogo() : null;
                // The away crest uses the same load-or-clear rule.
                if (awayLogoUrl != null && awayLogoUrl.length() != 0) {
                    RequestManager requests = com.bumptech.glide.Glide.with(view.getContext());
                    TeamInfo awayTeamAgain = teams != null ? teams.getAway() : null;
                    requests.load(awayTeamAgain != null ? awayTeamAgain.getLogo() : null).into(awayLogo);
                } else {
                    com.bumptech.glide.Glide.with(view.getContext()).clear(awayLogo);
                    awayLogo.setImageDrawable(null);
                }

                // Lista de canais separada por vírgulas
                String channelList = match.getImgCanalUrl();
                // A whitespace-only list counts as empty and hides the row. For example, "A,B" is
                // shown after the fixed label as A and B joined by a separator with spaces around
                // it. Every access to channels is null-checked, so a match layout without that
                // view still binds.
                if (channelList != null && !StringsKt.isBlank(channelList)) {
                    if (channels != null) {
                        channels.setVisibility(View.VISIBLE);
                    }
                    if (channels != null) {
                        channels.setText("\ud83d\udcfa Onde assistir: "
                                .concat(channelList.replace(",", " \u2022 ")));
                    }
                } else if (channels != null) {
                    channels.setVisibility(View.GONE);
                }

                StatusData fixtureStatus;
                String statusCode;
                // A missing fixture, status or short code gives "", which matches neither set
                // below, so the row is treated as not started.
                if (fixture == null || (fixtureStatus = fixture.getStatus()) == null
                        || (statusCode = fixtureStatus.getShort()) == null) {
                    statusCode = "";
                }
                StatusData elapsedStatus = fixture != null ? fixture.getStatus() : null;
                Integer elapsed = elapsedStatus != null ? elapsedStatus.getElapsed() : null;
                // Codes are compared exactly and case-sensitively. A code in neither set,
                // including any unlisted one, falls to the upcoming branch with "vs" and the
                // reminder button.
                boolean finished = statusCode.equals("FT") || statusCode.equals("AET") || statusCode.equals("PEN");
                boolean live = statusCode.equals("1H") || statusCode.equals("2H") || statusCode.equals("HT")
                        || statusCode.equals("ET") || statusCode.equals("P") || statusCode.equals("BT");
                String competition;
                if (league == null || (competition = league.getName()) == null) {
                    competition = "Futebol";
                }
                // For example, home "A", away "B" and no league name give "A vs B (Futebol)". This
                // title and startTime are what the reminder button and its click listener receive.
                String title = homeName + " vs " + awayName + " (" + competition + ")";
                String date = fixture != null ? fixture.getDate() : null;

                // Horário de início em segundos; sem horário válido, assume daqui a uma hora
                Long parsedTime = null;
                // Produces a start time in epoch seconds. Any exception during parsing is
                // swallowed and leaves parsedTime null, so the fallback below applies.
                if (date != null && date.length() != 0) {
                    try {
                        if (StringsKt.contains(date, "T", false)) {
                            // A date containing "T" is parsed with this pattern in the device's
                            // default time zone. DateFormat.parse(String) need not consume the
                            // whole text, so trailing characters after the seconds do not cause a
                            // failure. The milliseconds are then divided by 1000.
                            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                    .parse(date);
                            if (parsedDate != null) {
                                parsedTime = parsedDate.getTime() / 1000L;
                            }
                        } else if (date.length() >= 10) {
                            // A date without "T" and at least ten characters long takes its hour
                            // and minute from formatMatchTime split on ":". Today's Calendar is
                            // then set to that hour and minute with seconds zeroed, so a result
                            // such as "18:30" gives today at 18:30:00. Non-numeric parts become 0,
                            // and fewer than two parts leaves parsedTime null.
                            List parts = StringsKt.split(
                                    FootballMatchViewHolder.formatMatchTime(date), new String[]{":"}, false, 0);
                            if (parts.size() >= 2) {
                                Integer hourValue = StringsKt.toIntOrNull((String) parts.get(0));
                                int hour = hourValue != null ? hourValue.intValue() : 0;
                                Integer minuteValue = StringsKt.toIntOrNull((String) parts.get(1));
                                int minute = minuteValue != null ? minuteValue.intValue() : 0;
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                calendar.set(Calendar.SECOND, 0);
                                parsedTime = calendar.getTimeInMillis() / 1000L;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // With no usable date, the start is assumed one hour from now. For example, now at
                // 5000 s gives 8600 s. Shorter dates without "T" also end up here.
                long startTime = parsedTime != null ? parsedTime : System.currentTimeMillis() / 1000L + 3600L;

                // Live rows show the current score with null goals counted as 0. For example,
                // elapsed 67 with goals 1 and 2 show "1 - 2" and "AO VIVO (67')". A null elapsed
                // shows 0'.
                if (live) {
                    Integer homeGoals = goals != null ? goals.getHome() : null;
                    int homeScore = homeGoals != null ? homeGoals : 0;
                    Integer awayGoals = goals != null ? goals.getAway() : null;
                    int awayScore = awayGoals != null ? awayGoals : 0;
                    score.setText(homeScore + " - " + awayScore);
                    status.setText("AO VIVO (" + (elapsed != null ? elapsed.intValue() : 0) + "')");
                    status.setTextColor(Color.parseColor("#00E676"));
                    if (reminderButton != null) {
                        reminderButton.setVisibility(View.GONE);
                    }
                } else if (finished) {
                    // Finished rows show the final score with the same null-to-0 rule, a grey
                    // status, and no reminder.
                    Integer homeGoals = goals != null ? goals.getHome() : null;
                    int homeScore = homeGoals != null ? homeGoals : 0;
                    Integer awayGoals = goals != null ? goals.getAway() : null;
                    int awayScore = awayGoals != null ? awayGoals : 0;
                    score.setText(homeScore + " - " + awayScore);
                    status.setText("Finalizado");
                    status.setTextColor(Color.parseColor("#B0BEC5"));
                    if (reminderButton != null) {
                        reminderButton.setVisibility(View.GONE);
                    }
                } else {
                    // Upcoming rows show "vs" and the formatted kickoff. Each of the three
                    // branches sets the reminder's visibility explicitly, because a holder
                    // recycled from a live or finished row would otherwise keep it hidden.
                    score.setText("vs");
                    status.setText(FootballMatchViewHolder.formatMatchTime(fixture != null ? fixture.getDate() : null));
                    status.setTextColor(Color.parseColor("#00E676"));
                    if (reminderButton != null) {
                        reminderButton.setVisibility(View.VISIBLE);
                        FootballMatchViewHolder.bindReminderButton(reminderButton, title, startTime);
                        // A fresh listener on each bind captures this row's match, title, start
                        // time and channel list, replacing the one left over from the match the
                        // holder showed before.
                        reminderButton.setOnClickListener(new ReminderClickListener(
                                itemHolder, title, startTime, match, channelList, reminderButton));
                    }
                }
                // The whole row always gets a click listener with the handler, code 3 and this
                // match, regardless of status.
                view.setOnClickListener(new ChannelClickListener(handler, 3, match));
                break;
            }
            case VIEW_TYPE_MULTI_VOD_POSTER: {
                PosterGridViewHolder itemHolder = (PosterGridViewHolder) holder;
                // The host must be HistoryActivity. Its dirty flag is read on every bind, so
                // rebinding after the flag changes is what shows or hides the remove buttons.
                HistoryActivity context = (HistoryActivity) host;
                ImageView remove = itemHolder.removeButton;
                View view = itemHolder.itemView;
                final HistoryItem result = ((List<HistoryItem>) items).get(position);
                TextView title = itemHolder.title;
                // The title is null-checked, so a grid layout without a title view still binds its
                // poster.
                if (title != null) {
                    title.setText(result.getName());
                }
                if (title != null) {
                    title.setSelected(true);
                }

                // The icon loads with the placeholder while pending, centre-cropped and without
                // the fade-in animation.
                RequestBuilder<Drawable> image = com.bumptech.glide.Glide.with(view.getContext())
                        .load(result.getIcon())
                        .placeholder(R.drawable.bg_placehoder)
                        .dontAnimate()
                        .centerCrop();

                image.into(itemHolder.poster);
                // When dirty, the remove button is shown with listener code 0. Hiding it otherwise
                // matters because a recycled holder may still show it from an earlier bind.
                if (context.dirty) {
                    remove.setVisibility(View.VISIBLE);
                    remove.setOnClickListener(new HistoryClickListener(context, result, 0));
                } else {
                    remove.setVisibility(View.GONE);
                }
                // A row click uses the same item with code 1.
                view.setOnClickListener(new HistoryClickListener(context, result, 1));
                break;
            }
            case VIEW_TYPE_KID_MOVIE: {
                PosterViewHolder itemHolder = (PosterViewHolder) holder;
                // CatalogItem's title and cover are read as fields, not through getters.
                CatalogItem movie = ((List<CatalogItem>) items).get(position);
                TextView title = itemHolder.name;
                title.setText(movie.title);
                // Selecting the title is what lets a TextView set to marquee ellipsizing scroll
                // its text, if the layout configures it that way.
                title.setSelected(true);
                View view = itemHolder.itemView;

                // The grid poster is decoded at 400 by 600 px with a centre crop, automatic disk
                // caching, no hardware bitmaps, the placeholder while loading and no animation.
                RequestBuilder<Drawable> image = com.bumptech.glide.Glide.with(view.getContext())
                        .load(movie.cover)
                        .override(400, 600)
                        .centerCrop()
                        .apply(new RequestOptions())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.bg_placehoder)
                        .dontAnimate();
                image.into(itemHolder.poster);

                KidsCategoryActivity activity = (KidsCategoryActivity) host;
                // This listener constructor takes the item before the host, unlike the movie and
                // series branches.
                view.setOnClickListener(new ChannelClickListener(movie, 4, activity));
                break;
            }
            case VIEW_TYPE_MOVIE: {
                PosterViewHolder itemHolder = (PosterViewHolder) holder;
                VodStream movie = ((List<VodStream>) items).get(position);
                TextView title = itemHolder.name;
                title.setText(movie.getName());
                title.setSelected(true);
                View view = itemHolder.itemView;

                // The sizing is the same as kids posters, but the disk cache strategy is left at
                // Glide's default.
                RequestBuilder<Drawable> image = com.bumptech.glide.Glide.with(view.getContext())
                        .load(movie.getStreamIcon())
                        .override(400, 600)
                        .centerCrop()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.bg_placehoder)
                        .dontAnimate();
                image.into(itemHolder.poster);

                MovieCategoryActivity activity = (MovieCategoryActivity) host;
                view.setOnClickListener(new ChannelClickListener(activity, 7, movie));
                break;
            }
            case VIEW_TYPE_SUGGESTED_MOVIE: {
                PosterViewHolder itemHolder = (PosterViewHolder) holder;
                VodStream movie = ((List<VodStream>) items).get(position);
                TextView title = itemHolder.name;
                title.setText(movie.getName());
                title.setSelected(true);
                View view = itemHolder.itemView;

                // Suggested thumbnails are smaller, at 140 by 180 px, and use
                // DiskCacheStrategy.NONE. When the memory cache misses, each one is fetched and
                // decoded again.
                RequestBuilder<Drawable> image = com.bumptech.glide.Glide.with(view.getContext())
                        .load(movie.getStreamIcon())
                        .override(140, 180)
                        .centerCrop()
                        .placeholder(R.drawable.bg_placehoder)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                image.into(itemHolder.poster);

                // The host must be a MovieDetailsActivity, although it arrives through one of the
                // type-taking constructors.
                MovieDetailsActivity activity = (MovieDetailsActivity) host;
                view.setOnClickListener(new ChannelClickListener(activity, 8, movie));
                break;
            }
            case VIEW_TYPE_SERIES: {
                PosterViewHolder itemHolder = (PosterViewHolder) holder;
                SeriesStream series = ((List<SeriesStream>) items).get(position);
                TextView title = itemHolder.name;
                title.setText(series.getName());
                title.setSelected(true);
                View view = itemHolder.itemView;

                // The series grid uses the same 400 by 600 sizing and options as the movie grid,
                // with the cover as the source.
                RequestBuilder<Drawable> image = com.bumptech.glide.Glide.with(view.getContext())
                        .load(series.getCover())
                        .override(400, 600)
                        .centerCrop()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.bg_placehoder)
                        .dontAnimate();
                image.into(itemHolder.poster);

                SeriesCategoryActivity activity = (SeriesCategoryActivity) host;
                view.setOnClickListener(new ChannelClickListener(activity, 12, series));
                break;
            }
            case VIEW_TYPE_SUGGESTED_SERIES: {
                PosterViewHolder itemHolder = (PosterViewHolder) holder;
                SeriesStream series = ((List<SeriesStream>) items).get(position);
                TextView title = itemHolder.name;
                title.setText(series.getName());
                title.setSelected(true);
                View view = itemHolder.itemView;

                // Suggested series use the same small size and the same disabled disk cache as
                // suggested movies.
                RequestBuilder<Drawable> image = com.bumptech.glide.Glide.with(view.getContext())
                        .load(series.getCover())
                        .override(140, 180)
                        .centerCrop()
                        .placeholder(R.drawable.bg_placehoder)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                image.into(itemHolder.poster);

                // The host must be a SeriesDetailsActivity for this type.
                SeriesDetailsActivity activity = (SeriesDetailsActivity) host;
                view.setOnClickListener(new ChannelClickListener(activity, 15, series));
                break;
            }
            case VIEW_TYPE_MOVIE_CATEGORY: {
                CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
                Category category = ((List<Category>) items).get(position);
                // The category name passes through TextMatcher.cleanTitle before display. The
                // click listener receives this adapter rather than the host, so the host is never
                // cast for categories.
                itemHolder.title.setText(TextMatcher.cleanTitle(category.getCategoryName()));
                View view = itemHolder.itemView;
                view.setOnClickListener(new ChannelClickListener(this, 6, category));
                // A focus listener is attached to the holder with code 3; the series category
                // branch uses 4.
                view.setOnFocusChangeListener(new CategoryFocusListener(itemHolder, 3));
                break;
            }
            case VIEW_TYPE_SERIES_CATEGORY: {
                CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
                Category category = ((List<Category>) items).get(position);
                // Same as the movie category branch, with click code 11 and focus code 4.
                itemHolder.title.setText(TextMatcher.cleanTitle(category.getCategoryName()));
                View view = itemHolder.itemView;
                view.setOnClickListener(new ChannelClickListener(this, 11, category));
                view.setOnFocusChangeListener(new CategoryFocusListener(itemHolder, 4));
                break;
            }
            default: {
                // Any type without a case lands here, so items must be LiveStream and the host
                // must be a ChannelClickListener2.
                SportsChannelViewHolder channelHolder = (SportsChannelViewHolder) holder;
                LiveStream channel = ((List<LiveStream>) items).get(position);
                ChannelClickListener2 listener = (ChannelClickListener2) host;
                ImageView logo = channelHolder.logo;
                View view = channelHolder.itemView;
                channelHolder.name.setText(channel.getName());
                String streamIcon = channel.getStreamIcon();
                // A missing icon cancels any pending load and shows the platform's stock image
                // resource, unlike match logos, which are cleared to blank.
                if (streamIcon != null && streamIcon.length() != 0) {
                    com.bumptech.glide.Glide.with(view.getContext()).load(channel.getStreamIcon()).into(logo);
                } else {
                    com.bumptech.glide.Glide.with(view.getContext()).clear(logo);
                    logo.setImageResource(android.R.drawable.ic_menu_report_image);
                }
                view.setOnClickListener(new ChannelClickListener(listener, 16, channel));
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // This switch mirrors the one in onBindViewHolder. Types without a case fall through to
        // the sports channel layout after it.
        switch (type) {
            case VIEW_TYPE_MATCH: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_football_match, parent, false);
                return new FootballMatchViewHolder(Objects.requireNonNull(view));
            }
            case VIEW_TYPE_MOVIE_CATEGORY: {
                // Category rows are built in code instead of inflated: full width, wrapped height,
                // and focusable and clickable so the focus and click listeners set in bind take
                // effect.
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                // Padding proporcional à densidade da tela
                float density = view.getResources().getDisplayMetrics().density;
                // Padding is 16 dp on the sides and 12 dp on the top and bottom, converted with
                // the screen density and truncated by the int cast. For example, density 2.0 gives
                // 32 and 24 px, and density 1.33 gives 21 and 15 px.
                int padding = (int)(16 * density);
                view.setPadding(padding, (int)(12 * density), padding, (int)(12 * density));
                // Without a unit argument, setTextSize interprets 16 as scaled pixels.
                view.setTextSize(16);
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_secondary));
                view.setFocusable(true);
                view.setClickable(true);
                view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_item_selector));

                return new CategoryViewHolder(view);
            }
            case VIEW_TYPE_SERIES_CATEGORY: {
                // Built identically to the movie category row.
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                // Padding proporcional à densidade da tela
                float density = view.getResources().getDisplayMetrics().density;
                int padding = (int)(16 * density);
                view.setPadding(padding, (int)(12 * density), padding, (int)(12 * density));
                view.setTextSize(16);
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_secondary));
                view.setFocusable(true);
                view.setClickable(true);
                view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_item_selector));

                return new CategoryViewHolder(view);
            }
            case VIEW_TYPE_KID_MOVIE: {
                // The kids, movie and series grids all inflate item_kids_movie, while both
                // suggested types share item_suggested_movie. requireNonNull turns a null
                // inflation result into a NullPointerException.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kids_movie, parent, false);
                return new PosterViewHolder(Objects.requireNonNull(view));
            }
            case VIEW_TYPE_MOVIE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kids_movie, parent, false);
                return new PosterViewHolder(Objects.requireNonNull(view));
            }
            case VIEW_TYPE_SUGGESTED_MOVIE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggested_movie, parent, false);
                return new PosterViewHolder(Objects.requireNonNull(view));
            }
            case VIEW_TYPE_SERIES: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kids_movie, parent, false);
                return new PosterViewHolder(Objects.requireNonNull(view));
            }
            case VIEW_TYPE_SUGGESTED_SERIES: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggested_movie, parent, false);
                return new PosterViewHolder(Objects.requireNonNull(view));
            }
            case VIEW_TYPE_MULTI_VOD_POSTER: {
                // History uses its own grid layout, and PosterGridViewHolder exposes the remove
                // button that bind toggles.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_grid, parent, false);
                return new PosterGridViewHolder(Objects.requireNonNull(view));
            }
        }
        // Reached for every type outside 0 to 8, matching the live-channel default in bind.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sports_channel, parent, false);
        return new SportsChannelViewHolder(Objects.requireNonNull(view));
    }
}
