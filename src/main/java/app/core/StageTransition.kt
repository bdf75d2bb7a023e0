package app.core

// Event for a change to a new video test stage and its url
class StageTransition(newStage: VideoTestStage, url: VideoUrl) : VideoTestEvent(VideoTestStageChange(newStage, url))
