/*
 * Stand-in backend (not part of the app): the VOD catalogue, read from a small tab-separated file
 * (stubs/server/catalogue.tsv): "S" rows are series, "E" rows their episodes.
 */
package com.garvivel.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads tab-separated lines into series and episodes, keyed by id and kept in file order, and
 * skips blank lines and lines starting with #. An E row's third field must name a series from an
 * earlier line, or load throws IOException.
 */
final class Catalogue {

    static final class Series {
        final int id;
        final String title;
        final String description;
        final int rank;
        final boolean isNew;
        final boolean premium;
        final List<String> countries;
        final List<Episode> episodes = new ArrayList<>();

        Series(String[] f) {
            id = Integer.parseInt(f[1]);
            title = f[2];
            description = f[3];
            rank = Integer.parseInt(f[4]);
            isNew = "1".equals(f[5]);
            premium = "1".equals(f[6]);
            countries = Arrays.asList(f[7].split(","));
        }

        boolean availableIn(String country) {
            return countries.contains("*") || countries.contains(country);
        }

        int seasonCount() {
            int max = 0;
            for (Episode e : episodes) {
                max = Math.max(max, e.season);
            }
            return max;
        }
    }

    static final class Episode {
        final int id;
        final Series series;
        final int season;
        final int number;
        final String title;
        final String synopsis;
        /** Seconds. */
        final int length;
        final boolean gift;
        final boolean premium;

        Episode(String[] f, Series series) {
            id = Integer.parseInt(f[1]);
            this.series = series;
            season = Integer.parseInt(f[3]);
            number = Integer.parseInt(f[4]);
            title = f[5];
            synopsis = f[6];
            length = Integer.parseInt(f[7]);
            gift = "1".equals(f[8]);
            premium = "1".equals(f[9]);
        }
    }

    final Map<Integer, Series> series = new LinkedHashMap<>();
    final Map<Integer, Episode> episodes = new LinkedHashMap<>();

    static Catalogue load(Path file) throws IOException {
        Catalogue c = new Catalogue();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            if ("S".equals(f[0])) {
                Series s = new Series(f);
                c.series.put(s.id, s);
            } else if ("E".equals(f[0])) {
                Series s = c.series.get(Integer.parseInt(f[2]));
                if (s == null) {
                    throw new IOException("episode of an unknown series: " + line);
                }
                Episode e = new Episode(f, s);
                s.episodes.add(e);
                c.episodes.put(e.id, e);
            }
        }
        return c;
    }
}
