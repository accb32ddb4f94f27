package com.gw.razor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvefen.CfcGame;
import com.lanvefen.Category;
import com.lanvefen.FixtureItem;
import com.lanvefen.LiveStream;
import com.lanvefen.UnitVApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.support.AppState;
import app.support.ContentRepository;
import app.support.ResponseHandler;

/** The rules under the football tab: building fixtures, merging the two feeds, finding a match's channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootballRulesTest {

    private static ArrayList<FixtureItem> fixtures(String json) {
        // Gson's default parsing accepts the single-quoted, unquoted-key JSON the tests below use.
        List<CfcGame> games = new Gson().fromJson(json, new TypeToken<List<CfcGame>>() {}.getType());
        return ContentRepository.Companion.buildFixtures(games);
    }

    private static String teams(List<?> items) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            FixtureItem f = (FixtureItem) o;
            b.append(f.getTeams().getHome().getName()).append('x').append(f.getTeams().getAway().getName()).append(';');
        }
        return b.toString();
    }

    @Test
    public void gamesBecomeFixturesWithStatusFromWordsAndDates() {
        // The game with empty team names is dropped, so four inputs give three fixtures.
        List<FixtureItem> f = fixtures("[{time1:'A',time2:'B',competicao:'L',horario:'20:00',data_jogo:'2999-01-01'},"
                + "{time1:'C',time2:'D',competicao:'L',horario:'10:00',data_jogo:'2000-01-01',status:'Encerrado',gols1:'3',gols2:'0'},"
                + "{time1:'',time2:'',competicao:'L'},"
                + "{time1:'E',time2:'F',competicao:'L',horario:'ao vivo'}]");
        assertEquals("AxB;CxD;ExF;", teams(f));
        // A future date with no status is NS and has no goals object.
        assertEquals("NS", f.get(0).getFixture().getStatus().getShort());
        assertNull(f.get(0).getGoals());
        // The date is built as data_jogo + "T" + horario + ":00" with a fixed -03:00 offset.
        assertEquals("2999-01-01T20:00:00-03:00", f.get(0).getFixture().getDate());
        assertEquals("FT", f.get(1).getFixture().getStatus().getShort());
        assertEquals(3, (int) f.get(1).getGoals().getHome());
        // horario "ao vivo" marks the game live (1H) even without a date.
        assertEquals("1H", f.get(2).getFixture().getStatus().getShort());
    }

    @Test
    public void scraperFixturesAreMergedIntoTheFullFeed() {
        ArrayList<FixtureItem> full = fixtures("[{time1:'São Paulo FC',time2:'Santos',competicao:'L',data_jogo:'2999-01-01',img_time1_url:'full.png'},"
                + "{time1:'Bahia',time2:'',competicao:'L',data_jogo:'2999-01-01'}]");
        ArrayList<FixtureItem> scraper = fixtures("[{time1:'Sao Paulo',time2:'Santos',competicao:'L',data_jogo:'2000-01-01',status:'ft',gols1:'1',gols2:'1',canal:'ESPN',img_time1_url:'scr.png',img_time2_url:'scr2.png'},"
                + "{time1:'Bahia',time2:'Vitória',competicao:'L',data_jogo:'2999-01-01'}]");
        List<List<?>> delivered = new ArrayList<>();

        // The handler merges the scraper list into the full feed and hands the result to the
        // callback.
        new ResponseHandler(UnitVApp.Companion.getInstance().repository, full, delivered::add).invoke(scraper);
        List<?> merged = delivered.get(0);
        // Names match when one normalised name holds the other; a row missing a name is never matched.
        assertEquals("São Paulo FCxSantos;Bahiax;BahiaxVitória;", teams(merged));
        // A matched row takes status, goals and channel from the scraper but keeps the full feed's
        // date.
        FixtureItem sp = (FixtureItem) merged.get(0);
        assertEquals("FT", sp.getFixture().getStatus().getShort());
        assertEquals(1, (int) sp.getGoals().getAway());
        assertEquals("ESPN", sp.getImgCanalUrl());
        // A logo the full feed has is kept, and only a missing one (the away logo) comes from the
        // scraper.
        assertEquals("full.png", sp.getTeams().getHome().getLogo());
        assertEquals("scr2.png", sp.getTeams().getAway().getLogo());
        assertEquals("2999-01-01T00:00:00-03:00", sp.getFixture().getDate());
        // The merge builds a new list, so the full list still holds its own two rows.
        assertEquals(2, full.size());

        new ResponseHandler(UnitVApp.Companion.getInstance().repository, full, delivered::add).invoke(null);
        // A null scraper result delivers the full list itself, the same instance.
        assertSame(full, delivered.get(1));
    }

    @Test
    public void channelsAreFoundByChannelTextThenTeamThenSportCategory() {
        AppState.liveCategories = List.of(new Category("1", "Abertos"), new Category("2", "Esportes"));
        AppState.liveStreams = List.of(stream(1, "SporTV 2", "1"), stream(2, "SporTV 3", "1"), stream(3, "Premiere FC", "1"),
                stream(4, "Globo HD", "1"), stream(5, "Santos TV", "1"), stream(6, "Arena Esportes", "2"), stream(7, "ESPN 4K", "1"));

        // Channel text that names a stream matches it directly.
        assertEquals("[1]", ids(match("[{time1:'A',time2:'B',canal:'SporTV 2'}]")));
        // The word "e" separates channels; "Premiere" itself is not split.
        assertEquals("[3, 4]", ids(match("[{time1:'A',time2:'B',canal:'Premiere e Globo'}]")));
        // With no channel text, a team name in a stream name is tried next.
        assertEquals("[5]", ids(match("[{time1:'Santos',time2:'Ituano'}]")));
        // With no channel text and no team match, the result is streams 1, 2, 3, 6 and 7: Globo HD
        // and Santos TV are left out.
        assertEquals("[1, 2, 3, 6, 7]", ids(match("[{time1:'Xavantes',time2:'Ituano'}]")));
        // Channel text that matches nothing gives no channels; the team name is then not tried.
        assertEquals("[]", ids(match("[{time1:'Santos',time2:'B',canal:'Band Sports'}]")));
    }

    private static LiveStream stream(int id, String name, String category) {
        return new LiveStream(name, id, null, null, category, null);
    }

    private static List<LiveStream> match(String game) {
        return ContentRepository.Companion.matchLiveStreams(fixtures(game).get(0));
    }

    private static String ids(List<LiveStream> streams) {
        List<Integer> out = new ArrayList<>();
        for (LiveStream s : streams) out.add(s.getStreamId());
        return out.toString();
    }
}
