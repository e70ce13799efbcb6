package guide;

import addin.Addin;

/** The guide add-in (slot 13); GameManager only holds it and hands it out. */
public class GuideAddin extends Addin {
}
