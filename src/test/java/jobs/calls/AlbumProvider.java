package jobs.calls;

/** The device's album for the tests (the shared one; PICTURES are its files). */
public class AlbumProvider extends testsupport.Album {
}
