#!/usr/bin/env python3
"""Builds res/raw/coredata.db, the station database that IntroActivity copies over the app's
database on first run: three Tokyo Metro lines with their stations, a timetable for every day
type in both directions, one tourist spot and a few map landmarks. Run it from any folder."""
import os
import sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'res', 'raw', 'coredata.db')

SCHEMA = """
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
CREATE TABLE STATION_INFO (
  IDX INTEGER PRIMARY KEY, STATION_SEQ INTEGER NOT NULL, CITY_NAME TEXT NOT NULL DEFAULT '',
  CITY_CD TEXT NOT NULL DEFAULT '', COMPANY_CODE TEXT NOT NULL, LINE_NO TEXT NOT NULL,
  LINE_NAME TEXT NOT NULL DEFAULT '', STATION_CD TEXT NOT NULL UNIQUE, FR_CODE TEXT NOT NULL DEFAULT '',
  STATION_NAME TEXT NOT NULL, STATION_NAME_SIMP TEXT NOT NULL, PINYIN TEXT NOT NULL DEFAULT '',
  STATION_NAME_ORIG TEXT NOT NULL, STATION_NAME_JAP TEXT NOT NULL, STATION_NAME_ENG TEXT NOT NULL,
  ZIPCD TEXT NOT NULL DEFAULT '', ADDRESS TEXT NOT NULL DEFAULT '', LNGIT TEXT NOT NULL, LATIT TEXT NOT NULL,
  BEFORE_STATION_CD TEXT NOT NULL DEFAULT '0', NEXT_STATION_CD TEXT NOT NULL DEFAULT '0',
  TRANSIT_LINE TEXT NOT NULL DEFAULT '0', NEAR_STATION TEXT NOT NULL DEFAULT '',
  COORD_X INTEGER NOT NULL, COORD_Y INTEGER NOT NULL, GATEWAY TEXT NOT NULL DEFAULT '',
  TOILET_INFO TEXT NOT NULL DEFAULT '', OUTSIDE_TOILET TEXT NOT NULL DEFAULT '', CROSS_INFO TEXT NOT NULL DEFAULT '',
  PLATFORM_NUMBER TEXT NOT NULL DEFAULT '', OPPOSITE_PLATFORM_NUMBER TEXT NOT NULL DEFAULT '',
  NEXT_STD_TIME INTEGER NOT NULL, NEXT_STD_DISTANCE TEXT NOT NULL, bookmark INTEGER NOT NULL DEFAULT 0);
CREATE TABLE TIMETABLE (
  LINE_CD TEXT NOT NULL, STATION_SEQ TEXT NOT NULL, DEPATURE_TIME TEXT NOT NULL,
  DEST_STATION_SEQ TEXT NOT NULL, DAY_TYPE INTEGER NOT NULL, DIRECTION INTEGER NOT NULL);
CREATE INDEX idx_timetable_station ON TIMETABLE (STATION_SEQ, DAY_TYPE, DIRECTION, DEPATURE_TIME);
CREATE TABLE tbl_bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, name TEXT, startCode TEXT, endCode TEXT);
CREATE TABLE alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, line TEXT, alarm_time TEXT, minute INTEGER,
  simpleChinese TEXT, tradChinese TEXT, japanese TEXT, english TEXT);
CREATE TABLE tbl_tourlistspot (korean TEXT, simplechinese TEXT, tradechinese TEXT, japanese TEXT, english TEXT,
  latitude TEXT, longitude TEXT, frcode TEXT);
CREATE TABLE tbl_draw_landmark (id INTEGER PRIMARY KEY, "order" INTEGER, korean TEXT, simplechinese TEXT,
  tradchinese TEXT, japanese TEXT, english TEXT, station_name TEXT, scode TEXT, posx INTEGER, posy INTEGER,
  product_id TEXT, city TEXT, namex INTEGER, namey INTEGER, s_simplechinese TEXT, s_tradechinese TEXT,
  s_korean TEXT, s_english TEXT, s_japanese TEXT);
"""

# English: (Korean, simplified, traditional, Japanese, pinyin, latitude, longitude)
NAMES = {
    'Aoyama-itchome': ('아오야마잇초메', '青山一丁目', '青山一丁目', '青山一丁目', 'qingshanyidingmu', 35.6727, 139.7240),
    'Akasaka-mitsuke': ('아카사카미쓰케', '赤坂见附', '赤坂見附', '赤坂見附', 'chibanjianfu', 35.6770, 139.7371),
    'Tameike-sanno': ('다메이케산노', '溜池山王', '溜池山王', '溜池山王', 'liuchishanwang', 35.6736, 139.7414),
    'Toranomon': ('도라노몬', '虎之门', '虎之門', '虎ノ門', 'huzhimen', 35.6701, 139.7497),
    'Shimbashi': ('신바시', '新桥', '新橋', '新橋', 'xinqiao', 35.6667, 139.7580),
    'Ginza': ('긴자', '银座', '銀座', '銀座', 'yinzuo', 35.6717, 139.7640),
    'Yotsuya': ('요쓰야', '四谷', '四谷', '四ツ谷', 'sigu', 35.6852, 139.7302),
    'Kokkai-gijidomae': ('고쿠카이기지도마에', '国会议事堂前', '國會議事堂前', '国会議事堂前', 'guohuiyishitangqian', 35.6745, 139.7447),
    'Kasumigaseki': ('가스미가세키', '霞关', '霞關', '霞ケ関', 'xiaguan', 35.6738, 139.7508),
    'Tokyo': ('도쿄', '东京', '東京', '東京', 'dongjing', 35.6812, 139.7648),
    'Roppongi': ('롯폰기', '六本木', '六本木', '六本木', 'liubenmu', 35.6628, 139.7315),
    'Kamiyacho': ('가미야초', '神谷町', '神谷町', '神谷町', 'shenguding', 35.6627, 139.7452),
    'Hibiya': ('히비야', '日比谷', '日比谷', '日比谷', 'ribigu', 35.6746, 139.7600),
}

# LINE_NO, simplified line name, station code base, letter, [(English, number, minutes and km to the next)]
LINES = [
    ('28001', '银座线', 100, 'G', [('Aoyama-itchome', 4, 2, 1.3), ('Akasaka-mitsuke', 5, 2, 0.9),
        ('Tameike-sanno', 6, 1, 0.6), ('Toranomon', 7, 2, 0.8), ('Shimbashi', 8, 2, 0.9), ('Ginza', 9, 2, 0.9)]),
    ('28002', '丸之内线', 200, 'M', [('Yotsuya', 12, 2, 1.3), ('Akasaka-mitsuke', 13, 2, 0.9),
        ('Kokkai-gijidomae', 14, 1, 0.7), ('Kasumigaseki', 15, 2, 1.0), ('Ginza', 16, 2, 1.1), ('Tokyo', 17, 2, 1.1)]),
    ('28003', '日比谷线', 300, 'H', [('Roppongi', 4, 2, 1.5), ('Kamiyacho', 5, 2, 1.3),
        ('Kasumigaseki', 6, 1, 1.2), ('Hibiya', 7, 1, 0.4), ('Ginza', 8, 1, 0.4)]),
]

# Headway in minutes for day types 1 (weekday), 2 (Saturday) and 3 (Sunday and holidays).
HEADWAYS = {1: 10, 2: 12, 3: 15}


def coord(lat, lng):
    return round((lng - 139.70) * 20000), round((35.70 - lat) * 25000)


def hhmm(minutes):
    return '%02d:%02d:00' % (minutes // 60, minutes % 60)


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.executescript(SCHEMA)
    lines_at = {}
    for line_no, _, _, _, stations in LINES:
        for name, _, _, _ in stations:
            lines_at.setdefault(name, []).append(line_no)
    idx = 0
    for line_no, line_name, base, letter, stations in LINES:
        codes = [str(base + number) for _, number, _, _ in stations]
        for seq, (name, number, minutes, km) in enumerate(stations):
            idx += 1
            ko, simp, orig, jap, pinyin, lat, lng = NAMES[name]
            x, y = coord(lat, lng)
            others = sorted(l for l in lines_at[name] if l != line_no)
            db.execute('INSERT INTO STATION_INFO (IDX, STATION_SEQ, CITY_NAME, CITY_CD, COMPANY_CODE, LINE_NO, '
                       'LINE_NAME, STATION_CD, FR_CODE, STATION_NAME, STATION_NAME_SIMP, PINYIN, STATION_NAME_ORIG, '
                       'STATION_NAME_JAP, STATION_NAME_ENG, LNGIT, LATIT, BEFORE_STATION_CD, NEXT_STATION_CD, '
                       'TRANSIT_LINE, COORD_X, COORD_Y, GATEWAY, TOILET_INFO, PLATFORM_NUMBER, '
                       'OPPOSITE_PLATFORM_NUMBER, NEXT_STD_TIME, NEXT_STD_DISTANCE) '
                       'VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)',
                       (idx, seq + 1, '东京', 'TK', '18', line_no, line_name, codes[seq], '%s%02d' % (letter, number),
                        ko, simp, pinyin, orig, jap, name, str(lng), str(lat),
                        codes[seq - 1] if seq > 0 else '0', codes[seq + 1] if seq + 1 < len(codes) else '0',
                        '、'.join(others) if others else '0', x, y, 'A', 'I', '2', '1', minutes, str(km)))
        # Minutes from the first station to each station; the last station repeats the segment before.
        offsets = [0]
        for _, _, minutes, _ in stations[:-1]:
            offsets.append(offsets[-1] + minutes)
        for day_type, headway in HEADWAYS.items():
            for start in range(5 * 60, 24 * 60 + 1, headway):
                for seq in range(len(stations) - 1):
                    db.execute('INSERT INTO TIMETABLE VALUES (?,?,?,?,?,?)',
                               (line_no, codes[seq], hhmm(start + offsets[seq]), codes[-1], day_type, 2))
                back = start + 3
                for seq in range(len(stations) - 1, 0, -1):
                    db.execute('INSERT INTO TIMETABLE VALUES (?,?,?,?,?,?)',
                               (line_no, codes[seq], hhmm(back + offsets[-1] - offsets[seq]), codes[0], day_type, 1))
    db.execute('INSERT INTO tbl_tourlistspot VALUES (?,?,?,?,?,?,?,?)',
               ('가부키자', '歌舞伎座', '歌舞伎座', '歌舞伎座', 'Kabuki-za', '35.6695', '139.7681', '109,216,308'))
    landmarks = [
        (1, '가부키자', '歌舞伎座', '歌舞伎座', '歌舞伎座', 'Kabuki-za', 'Ginza', '109', 1300, 760, '1'),
        (2, '도쿄 타워', '东京塔', '東京鐵塔', '東京タワー', 'Tokyo Tower', 'Kamiyacho', '305', 920, 980, '4'),
        (3, '국회의사당', '国会议事堂', '國會議事堂', '国会議事堂', 'National Diet', 'Kokkai-gijidomae', '214', 860, 540, '7'),
    ]
    for lid, ko, simp, orig, jap, eng, station, scode, x, y, product in landmarks:
        db.execute('INSERT INTO tbl_draw_landmark VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)',
                   (lid, lid, ko, simp, orig, jap, eng, station, scode, x, y, product, 'TK', x, y,
                    simp, orig, ko, eng, jap))
    db.commit()
    db.execute('PRAGMA user_version = 2')
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    main()
