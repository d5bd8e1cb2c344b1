package info.gk.quiz.hindinewthemequiz;

/**
 * Helper that MainActivity and MainPage each create; neither calls anything on it yet.
 */
public class clsUtility {
}
