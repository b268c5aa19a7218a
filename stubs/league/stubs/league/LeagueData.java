/*
 * League server stand-in (not part of the app): the league the stand-in serves. Teams, divisions
 * and fixtures come from the app's own /teamslist.txt and /league.txt on the class path; results,
 * match events and statistics, and divisions the app does not ship, come from the stand-in's data
 * file (stubs/league/results.txt), which is read again whenever it changes.
 */
package stubs.league;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class LeagueData {

	/** One match. code = home team << 8 | away team, as the app keys its fixtures. */
	static final class Fixture {
		byte home;
		byte away;
		long date;
		byte state;
		byte homeGoals;
		byte awayGoals;
		long time = -1;
		final List<byte[]> stats = new ArrayList<byte[]>();
		final List<Object[]> events = new ArrayList<Object[]>();

		short code() {
			return (short) ((home << 8) | (away & 0xff));
		}

		boolean finished() {
			return state == 0 && homeGoals >= 0 && awayGoals >= 0;
		}
	}

	/** A division (week): its type, name and fixtures; shipped = in the app's /league.txt. */
	static final class Division {
		byte type;
		String name;
		boolean shipped;
		final List<Fixture> fixtures = new ArrayList<Fixture>();
	}

	private final File dataFile;
	private long loadedStamp = Long.MIN_VALUE;

	byte leagueId;
	final Map<Byte, String> teams = new LinkedHashMap<Byte, String>();
	final TreeMap<Byte, Division> divisions = new TreeMap<Byte, Division>();

	LeagueData(File dataFile) {
		this.dataFile = dataFile;
	}

	/** Reads everything again when the data file changed since the last read. */
	synchronized void refresh() throws IOException {
		long stamp = dataFile.exists() ? dataFile.lastModified() : -1;
		if (stamp == loadedStamp) {
			return;
		}
		teams.clear();
		divisions.clear();
		for (String record : resource("/teamslist.txt").split("#")) {
			String[] f = record.split(";");
			teams.put(Byte.valueOf(f[0].trim()), f[1].trim());
		}
		String[] records = resource("/league.txt").split("#");
		leagueId = Byte.parseByte(records[0].trim());
		for (int i = 3; i < records.length; i++) {
			String[] f = records[i].split(";");
			Division d = division(Byte.parseByte(f[0].trim()), f[1]);
			d.shipped = true;
			for (int j = 2; j < f.length; j++) {
				d.fixtures.add(fixture(f[j]));
			}
		}
		if (stamp == -1) {
			System.err.println("league stand-in: no data file " + dataFile + ", serving /league.txt as it is");
		} else {
			readDataFile();
		}
		loadedStamp = stamp;
	}

	private void readDataFile() throws IOException {
		int n = 0;
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
			n++;
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(";");
			try {
				if (f[0].equals("division")) {
					Division d = division(Byte.parseByte(f[1]), f[2]);
					for (int j = 3; j < f.length; j++) {
						d.fixtures.add(fixture(f[j]));
					}
					continue;
				}
				Fixture x = find(Byte.parseByte(f[1]), Byte.parseByte(f[2]));
				if (x == null) {
					throw new IllegalArgumentException("no such match");
				}
				if (f[0].equals("result")) {
					x.state = Byte.parseByte(f[3]);
					x.homeGoals = Byte.parseByte(f[4]);
					x.awayGoals = Byte.parseByte(f[5]);
					if (f.length > 6) {
						x.time = Long.parseLong(f[6]);
					}
				} else if (f[0].equals("stat")) {
					x.stats.add(new byte[] {Byte.parseByte(f[3]), Byte.parseByte(f[5]), Byte.parseByte(f[4])});
				} else if (f[0].equals("event")) {
					int kind = Integer.parseInt(f[4]) | (f[3].equals("h") ? 0x80 : 0);
					x.events.add(new Object[] {Byte.valueOf((byte) kind), Byte.valueOf(f[5]), f[6]});
				} else {
					throw new IllegalArgumentException("unknown record " + f[0]);
				}
			} catch (RuntimeException e) {
				System.err.println("league stand-in: " + dataFile + ":" + n + " skipped (" + e + ")");
			}
		}
	}

	private Division division(byte type, String name) {
		Division d = new Division();
		d.type = type;
		d.name = name;
		divisions.put(type, d);
		return d;
	}

	/** A fixture as the app writes it: home^away^dateMillis^state^homeGoals^awayGoals. */
	private static Fixture fixture(String text) {
		String[] t = text.trim().split("\\^");
		Fixture x = new Fixture();
		x.home = Byte.parseByte(t[0]);
		x.away = Byte.parseByte(t[1]);
		x.date = Long.parseLong(t[2]);
		x.state = t.length > 3 ? Byte.parseByte(t[3]) : 2;
		x.homeGoals = t.length > 4 ? Byte.parseByte(t[4]) : -1;
		x.awayGoals = t.length > 5 ? Byte.parseByte(t[5]) : -1;
		return x;
	}

	Fixture find(byte home, byte away) {
		return find((short) ((home << 8) | (away & 0xff)));
	}

	Fixture find(short code) {
		for (Division d : divisions.values()) {
			for (Fixture x : d.fixtures) {
				if (x.code() == code) {
					return x;
				}
			}
		}
		return null;
	}

	String team(byte id) {
		String name = teams.get(id);
		return name == null ? String.valueOf(id) : name;
	}

	/**
	 * The table from the finished matches: per team {team, played, won, drawn, lost, goalsFor,
	 * goalsAgainst, points}, ordered by points, goal difference, goals scored, team.
	 */
	List<int[]> table() {
		Map<Byte, int[]> rows = new LinkedHashMap<Byte, int[]>();
		for (Byte t : teams.keySet()) {
			rows.put(t, new int[] {t, 0, 0, 0, 0, 0, 0, 0});
		}
		for (Division d : divisions.values()) {
			for (Fixture x : d.fixtures) {
				if (x.finished()) {
					add(rows, x.home, x.homeGoals, x.awayGoals);
					add(rows, x.away, x.awayGoals, x.homeGoals);
				}
			}
		}
		List<int[]> list = new ArrayList<int[]>(rows.values());
		list.sort((a, b) -> a[7] != b[7] ? b[7] - a[7]
				: (a[5] - a[6]) != (b[5] - b[6]) ? (b[5] - b[6]) - (a[5] - a[6])
				: a[5] != b[5] ? b[5] - a[5] : a[0] - b[0]);
		return list;
	}

	private static void add(Map<Byte, int[]> rows, byte team, int gf, int ga) {
		int[] r = rows.get(team);
		if (r == null) {
			r = new int[] {team, 0, 0, 0, 0, 0, 0, 0};
			rows.put(team, r);
		}
		r[1]++;
		r[gf > ga ? 2 : gf == ga ? 3 : 4]++;
		r[5] += gf;
		r[6] += ga;
		r[7] = 3 * r[2] + r[3];
	}

	private static String resource(String path) throws IOException {
		InputStream in = LeagueData.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException(path + " is not on the class path");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
	}
}
