/*
 * Holds a fixed catalog of VideoDatabase entries, built once when the class is first initialized
 * and exposed through one static list. The class cannot be constructed, so callers read designList
 * directly. Entries appear in the order of the add calls below, and each passes "0", a title, an
 * empty string, an identifier string and another empty string.
 */
package com.gallario.storybook;

import java.util.LinkedList;
import java.util.List;

public final class VideoStoryDatabase {
	/**
	 * Throwing here makes even reflective instantiation fail, so the class serves only as a holder
	 * for the static list.
	 */
	private VideoStoryDatabase() {
        throw new AssertionError();
	}
	
    /**
     * A LinkedList keeps insertion order, so index 0 is the first add below and index 50 is the
     * last of the 51 entries. A positional get walks the nodes, so reading element i takes time
     * proportional to i. The declaration must come before the static block, because the block's
     * uses of the field would otherwise be illegal forward references.
     */
    public static final List<VideoDatabase> designList = new LinkedList<VideoDatabase>();
    
    static{

    	// Every entry repeats the same first, third and fifth arguments; only the title and the
    	// fourth argument vary from entry to entry.
    	designList.add(new VideoDatabase("0", "귀여운 태권도 대련", "", "xeiDsAIXpsA", ""));
    	designList.add(new VideoDatabase("0", "두딸 낳았대", "", "TTQiecB3jL0", ""));
    	designList.add(new VideoDatabase("0", "컬투쇼 쌍수녀", "", "fknpk1bmXC4", ""));
    	designList.add(new VideoDatabase("0", "대화", "", "EFa9S2BJe58", ""));
    	designList.add(new VideoDatabase("0", "6초 몸개그 모음", "", "9X9hegDYlAA", ""));
    	designList.add(new VideoDatabase("0", "초딩과 카트라이터 상담원", "", "j9B-9AaAZ5c", ""));
    	designList.add(new VideoDatabase("0", "고객님 당황하셨어요?", "", "tvQlAuwEzd8", ""));
    	designList.add(new VideoDatabase("0", "식수대 몰카", "", "Y0C-H5K3-Kk", ""));
    	designList.add(new VideoDatabase("0", "6초 웃긴 영상 모음", "", "p3j-uA58Dzg", ""));
    	designList.add(new VideoDatabase("0", "자취생의 일기", "", "vtXhvyVzT_s", ""));
    	designList.add(new VideoDatabase("0", "재미있는 이야기", "", "bg_Xn5bbD9o", ""));
    	designList.add(new VideoDatabase("0", "각도의 중요성", "", "k0F3_0SufuI", ""));
    	designList.add(new VideoDatabase("0", "최악의 페널티킥", "", "645W5AdShpM", ""));
    	designList.add(new VideoDatabase("0", "웃긴 테트리스", "", "ZJMQybEUSQc", ""));
    	designList.add(new VideoDatabase("0", "몰래 카메라", "", "9Bw8N9MOUcs", ""));
    	designList.add(new VideoDatabase("0", "나라 경제를 논하는데", "", "7WHofGK7QqI", ""));
    	designList.add(new VideoDatabase("0", "진지하게 웃긴 동영상", "", "kA6MuXWW9Wg", ""));
    	designList.add(new VideoDatabase("0", "웃긴 동영상 모음", "", "B6XLPJac6sU", ""));
    	designList.add(new VideoDatabase("0", "국내 웃긴 영상 모음", "", "-sFVTVz3yCc", ""));
    	designList.add(new VideoDatabase("0", "웃겨요", "", "rdeEDM9GQKE", ""));
    	designList.add(new VideoDatabase("0", "웃긴 동영상", "", "3ta3E56adSk", ""));
    	designList.add(new VideoDatabase("0", "노랑걸레 더빙", "", "YhEH5aYuyqs", ""));
    	designList.add(new VideoDatabase("0", "사무라이 칼", "", "GtWMHdE0WYk", ""));
    	designList.add(new VideoDatabase("0", "너 꼬부기라며?", "", "0TfZGCOby_E", ""));
    	designList.add(new VideoDatabase("0", "햄스터의 세안법", "", "EzGc-uPW6N8", ""));
    	designList.add(new VideoDatabase("0", "권태기에 좋은 모자", "", "NW4pqQKMgJQ", ""));
    	designList.add(new VideoDatabase("0", "마스카라 뚜껑 도둑", "", "rawNrsKP1EI", ""));
    	designList.add(new VideoDatabase("0", "구미베어", "", "tl12gqKBXY8", ""));
    	designList.add(new VideoDatabase("0", "그걸 니가 뽑냐", "", "zRgG-GNkUEk", ""));
    	designList.add(new VideoDatabase("0", "난 사실 침팬지가 아닐세", "", "4VatqNEUvSg", ""));
    	designList.add(new VideoDatabase("0", "어휴 더워", "", "Lcald-pw8A4", ""));
    	designList.add(new VideoDatabase("0", "망할 며느리", "", "h2oRFEgGC9Y", ""));
    	designList.add(new VideoDatabase("0", "물티슈 거절이유", "", "AGtfAiTsLP8", ""));
    	designList.add(new VideoDatabase("0", "컬러풀 웨딩즈", "", "_O9B1ZUSUZU", ""));
    	designList.add(new VideoDatabase("0", "개 풀 뜯어먹는 소리", "", "8IOtk1LxSTQ", ""));
    	designList.add(new VideoDatabase("0", "지구털난화", "", "tsCFJOjI-nA", ""));
    	designList.add(new VideoDatabase("0", "슈퍼마리오의 인생", "", "YUUPkyQ8nNE", ""));
    	designList.add(new VideoDatabase("0", "공이 없어지는 마술", "", "Zt-6aqTOwwM", ""));
    	designList.add(new VideoDatabase("0", "미용실에서", "", "bkFtwd8G7rQ", ""));
    	designList.add(new VideoDatabase("0", "마이크로소프트 서피스3", "", "wull5u9ezj0", ""));
    	designList.add(new VideoDatabase("0", "각종 실수 모음", "", "r-sgRCGCKw4", ""));
    	designList.add(new VideoDatabase("0", "축구 자살골 모음", "", "ZbcI6sJ6XaI", ""));
    	designList.add(new VideoDatabase("0", "노을 성대모사 모음", "", "Cy5tuEERJno", ""));
    	designList.add(new VideoDatabase("0", "노을 성대모사로 부르는 청혼", "", "kLAgexEX4rU", ""));
    	designList.add(new VideoDatabase("0", "케이윌 청혼 모창", "", "bh59vxesz_M", ""));
    	designList.add(new VideoDatabase("0", "케이윌 모창 퍼레이드", "", "meASSt-JRpo", ""));
    	designList.add(new VideoDatabase("0", "버스와 할아버지", "", "6t9-7x0lSoE", ""));
    	// Titles are not unique: this entry and the next two share one title and differ only in
    	// the fourth argument. A lookup by title alone would therefore stop at the first of them,
    	// index 47.
    	designList.add(new VideoDatabase("0", "컬트 쇼", "", "UMyXAM2VD8Q", ""));
    	designList.add(new VideoDatabase("0", "컬트 쇼", "", "UGHdj6cBjVo", ""));
    	designList.add(new VideoDatabase("0", "컬트 쇼", "", "S2zQAJ74XWE", ""));
    	// Appending new entries after this line keeps every existing index. Inserting one earlier
    	// shifts each later entry's index up by one.
    	designList.add(new VideoDatabase("0", "예의바른 아이의 비밀", "", "fbTb8XqCqYo", ""));
    }

	
}
